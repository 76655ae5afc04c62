package wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson;

/**
 * An enum that goes to and from JSON as its numeric code. serialize and deserialize are inverse.
 */
public interface GsonEnum<E> {

    String serialize();

    E deserialize(String jsonEnum);
}
