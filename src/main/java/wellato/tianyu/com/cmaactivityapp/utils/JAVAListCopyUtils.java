/*
 * Makes a deep copy of a list by writing it with Java serialization into an in-memory byte array
 * and reading a new list back from those bytes. The two overloads differ only in static type, and
 * a caller holding an ArrayList variable gets the ArrayList version as the more specific match.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class JAVAListCopyUtils {
    /**
     * 深复制：通过序列化再反序列化得到新的列表，元素需实现 Serializable
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // Writing throws an IOException (NotSerializableException) if the list or any object
        // reachable from it is not Serializable; objects shared inside the list stay shared in the
        // copy, since one stream keeps references.
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }
    /**
     * 深复制：通过序列化再反序列化得到新的列表，元素需实现 Serializable
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static <T>ArrayList<T> deepCopy(ArrayList<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        ArrayList<T> dest = (ArrayList<T>) in.readObject();
        return dest;
    }
}
