/*
 * Saves one serializable object per file name in the app's internal files directory and reads it
 * back with Java serialization. Both methods swallow every exception: write fails silently, and
 * read returns null for a missing, unreadable or incompatible file.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectWriter {

    public static void write(Context context, Object c, String name) {
        try {
            File file1 = new File(context.getFilesDir(), name);
            // The object is fully serialized in memory before the old file is touched, so a
            // NotSerializableException leaves the existing file intact.
            ByteArrayOutputStream toBuffer = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = new ObjectOutputStream(toBuffer);
            objectOut.writeObject(c);
            objectOut.flush();
            objectOut.close();
            toBuffer.close();
            byte[] array = toBuffer.toByteArray();
            if (file1.isFile() && file1.exists()) {
                file1.delete();
            }
            File file = new File(context.getFilesDir(), name);
            // Append is false, so the file is overwritten even if the delete above did not remove
            // it.
            FileOutputStream out = new FileOutputStream(file, false);
            try {
                out.write(array);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
        }
    }

    public static Object read(Context context, String name) {
        Object object = null;
        try {
            File file = new File(context.getFilesDir(), name);
            FileInputStream in = new FileInputStream(file);
            try {
                ObjectInputStream objectIn = new ObjectInputStream(in);
                object = objectIn.readObject();
                objectIn.close();
            } finally {
                in.close();
            }
        } catch (Exception e) {
        }
        return object;
    }


}
