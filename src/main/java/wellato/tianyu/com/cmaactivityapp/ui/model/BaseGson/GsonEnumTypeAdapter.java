/*
 * Gson adapter that writes an enum implementing GsonEnum as a JSON number and reads it back by
 * handing the JSON text to the deserialize method of the GsonEnum given at construction.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a GsonEnum as its code and reads the code back through the enum's own deserialize.
 */
public class GsonEnumTypeAdapter<E> implements JsonSerializer<E>, JsonDeserializer<E> {

    private final GsonEnum<E> gsonEnum;

    public GsonEnumTypeAdapter(GsonEnum<E> gsonEnum) {
        this.gsonEnum = gsonEnum;
    }

    @Override
    public JsonElement serialize(E src, Type typeOfSrc, JsonSerializationContext context) {
        // The code string is parsed to an int so the JSON holds a number: ContactType 微信 becomes
        // 1, not "1". A non-numeric code throws NumberFormatException.
        return new JsonPrimitive(Integer.valueOf(((GsonEnum<?>) src).serialize()));
    }

    @Override
    public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return gsonEnum.deserialize(json.getAsString());
    }
}
