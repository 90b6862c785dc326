// Stand-in of the host platform: texts are not translated.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String id, String module, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
