package valberex.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * StorageContainer is a helper class to manage the storage containers.
 */
public class StorageContainer {

    public String id;
    private static String myIdPattern = null;
    private static Pattern myCompiledPattern = null;

    /**
     * Checks a container id against the configured container pattern.
     *
     * @param anId the container id to check
     * @return true if the id is valid, false otherwise
     */
    public static boolean validateId(String anId) {

	boolean res = false;
        if (myIdPattern == null) {
            try {
                myIdPattern = ConfigurationManager.instance().get("CONTAINER_PATTERN", "[A-Z]-\\d{3}");
            } catch (ValberexAppException bex) {
                // Without the configuration the default pattern is used.
                myIdPattern = "[A-Z]-\\d{3}";
            }
        }
        // The pattern is read and compiled once, then reused until reset() is called.
        if (myCompiledPattern == null) {
            myCompiledPattern = Pattern.compile(myIdPattern);
        }
        if (anId != null) {
            // "SET" is accepted without consulting the pattern.
            if (anId.equals("SET")) {   // Reserved container id, always valid.
                res = true;
            } else {
                Matcher m = myCompiledPattern.matcher(anId);
                // matches() requires the whole id to match, not just a part of it.
                res = m.matches();
            }
        }
        return res;
    }

    /**
     * Method to reset the container pattern if changed.
     */
    public static void reset() {
        // Both must be cleared. A leftover compiled pattern would keep being used, because
        // compiling is skipped while it is non-null.
        myIdPattern = null;
        myCompiledPattern = null;
    }
}
