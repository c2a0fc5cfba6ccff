/*
 * Parses NMEA text lines into an NmeaFix. Each line is split on commas, and its uppercased first
 * field picks a handler from the shared parsers map. Each handler checks the field count and the
 * required fields, converts position through parseLatitude and parseLongitude, and writes only the
 * fields its sentence carries, so one fix builds up across several sentences. isSupportedSentence
 * makes the same key lookup without parsing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class SentenceParser {

    /**
     * Receives every comma-split field, with the sentence key in slot 0. It returns false, before
     * writing anything, when a required field is missing or the position is unreadable.
     */
    public interface SentenceHandler{
        boolean parse(String nmeaParts[], NmeaFix outFix);
    }

    /**
     * The map is static and public, so all callers share it, and its keys are uppercase sentence
     * IDs. Registering a handler here makes both isSupportedSentence and parseSentence accept that
     * sentence.
     */
    public static final Map<String, SentenceHandler> parsers;

    static {
        parsers = new LinkedHashMap<String, SentenceHandler>();

        parsers.put("$GPGGA", new GgaHandler());
        parsers.put("$GPGLL", new GllHandler());
        parsers.put("$GPRMC", new RmcHandler());
        parsers.put("$GPRMZ", new RmzHandler());
        parsers.put("$GPVTG", new VtgHandler());
    }

    /**
     * Reads time from field 1, position from fields 2 to 5, fix quality from field 6 and altitude
     * from field 9; fields 7 and 8 are never read.
     */
    public static class GgaHandler implements SentenceHandler{

        @Override
        public boolean parse(String[] nmeaParts, NmeaFix outFix) {

            // String.split drops trailing empty strings, so a line whose last fields are blank can
            // fail this length test rather than an isEmpty check.
            if ( (nmeaParts.length < 10) ||
                    isEmpty(nmeaParts[1]) ||
                    isEmpty(nmeaParts[2]) ||
                    isEmpty(nmeaParts[3]) ||
                    isEmpty(nmeaParts[4]) ||
                    isEmpty(nmeaParts[5]) ||
                    isEmpty(nmeaParts[6]) ||
                    isEmpty(nmeaParts[9])) {
                return false;
            }

            // Float.MAX_VALUE is parseLatitude's failure marker, and no real latitude reaches it.
            float latitude = toLatitude(nmeaParts[2], nmeaParts[3]);
            if (latitude >= Float.MAX_VALUE){
                return false;
            }

            float longitude = toLongitude(nmeaParts[4], nmeaParts[5]);
            if (longitude >= Float.MAX_VALUE){
                return false;
            }

            outFix.setLatitude(latitude);
            outFix.setLongitude(longitude);
            // These parses sit outside any try, so non-numeric text throws NumberFormatException
            // to the caller after latitude and longitude are already set.
            outFix.setUtcTime(Float.parseFloat(nmeaParts[1]));
            outFix.setFixQuality(Integer.parseInt(nmeaParts[6]));
            outFix.setAltitude(Float.parseFloat(nmeaParts[9]));
            return true;

        }
    }

    /**
     * Reads position from fields 1 to 4 and UTC time from field 5, and leaves every other fix
     * field untouched.
     */
    public static class GllHandler implements SentenceHandler{

        @Override
        public boolean parse(String[] nmeaParts, NmeaFix outFix) {
            if ( (nmeaParts.length < 6) ||
                    isEmpty(nmeaParts[1]) ||
                    isEmpty(nmeaParts[2]) ||
                    isEmpty(nmeaParts[3]) ||
                    isEmpty(nmeaParts[4]) ||
                    isEmpty(nmeaParts[5])){
                return false;
            }

            float latitude = toLatitude(nmeaParts[1], nmeaParts[2]);
            if (latitude >= Float.MAX_VALUE){
                return false;
            }

            float longitude = toLongitude(nmeaParts[3], nmeaParts[4]);
            if (longitude >= Float.MAX_VALUE){
                return false;
            }

            outFix.setLatitude(latitude);
            outFix.setLongitude(longitude);
            outFix.setUtcTime(Float.parseFloat(nmeaParts[5]));
            return true;
        }
    }

    /**
     * Field 2 is neither checked nor read. Time comes from field 1, position from fields 3 to 6,
     * speed from field 7 and bearing from field 8.
     */
    public static class RmcHandler implements SentenceHandler{

        @Override
        public boolean parse(String[] nmeaParts, NmeaFix outFix) {

            if ( nmeaParts.length < 9 ||
                    isEmpty(nmeaParts[1]) ||
                    isEmpty(nmeaParts[3]) ||
                    isEmpty(nmeaParts[4]) ||
                    isEmpty(nmeaParts[5]) ||
                    isEmpty(nmeaParts[6]) ||
                    isEmpty(nmeaParts[7]) ||
                    isEmpty(nmeaParts[8])){
                return false;
            }

            float latitude = toLatitude(nmeaParts[3], nmeaParts[4]);
            if (latitude >= Float.MAX_VALUE){
                return false;
            }

            float longitude = toLongitude(nmeaParts[5], nmeaParts[6]);
            if (longitude >= Float.MAX_VALUE){
                return false;
            }

            outFix.setLatitude(latitude);
            outFix.setLongitude(longitude);
            outFix.setUtcTime(Float.parseFloat(nmeaParts[1]));
            outFix.setSpeed(Float.parseFloat(nmeaParts[7]));
            outFix.setBearing(Float.parseFloat(nmeaParts[8]));
            return true;
        }
    }

    /**
     * Writes only altitude, so a position set earlier by another sentence stays in the fix.
     */
    public static class RmzHandler implements SentenceHandler{

        @Override
        public boolean parse(String[] nmeaParts, NmeaFix outFix) {
            if ( nmeaParts.length < 2 ||
                    isEmpty(nmeaParts[1])){
                return false;
            }
            outFix.setAltitude(Float.parseFloat(nmeaParts[1]));
            return true;
        }
    }

    public static class VtgHandler implements SentenceHandler{

        @Override
        public boolean parse(String[] nmeaParts, NmeaFix outFix) {
            // Only field 5, the speed in knots as RMC gives it, is read; the tracks are ignored.
            if ( nmeaParts.length < 6 ||
                    isEmpty(nmeaParts[5])){
                return false;
            }
            outFix.setSpeed(Float.parseFloat(nmeaParts[5]));
            return true;
        }
    }

    public static float toLatitude(String str, String dir) {
        return parseLatitude(str, dir);
    }

    // Converts NMEA "ddmm.mmmm" plus hemisphere to signed degrees; Float.MAX_VALUE on failure.
    public static float parseLatitude(String str, String dir) {
        try {
            // For "4807.038" with "N": 48 + 7.038 / 60 = 48.1173, and "S" gives -48.1173. Text
            // shorter than two characters, a null direction or non-numeric text throws inside the
            // try.
            float latitude = Float.parseFloat(str.substring(0, 2));
            latitude += Float.parseFloat(str.substring(2)) / 60.f;
            if(dir.startsWith("S")) {
                latitude = -latitude;
            }
            return latitude;
        } catch(Exception e) {
            return Float.MAX_VALUE;
        }
    }

    public static float toLongitude(String str, String dir) {
        return parseLongitude(str, dir);
    }

    // Converts NMEA "dddmm.mmmm" plus hemisphere to signed degrees; Float.MAX_VALUE on failure.
    public static float parseLongitude(String str, String dir) {
        try {
            // Longitude takes three degree digits, where latitude takes two. For "01131.000" with
            // "W": 11 + 31 / 60 = 11.5167, negated to -11.5167.
            float longitude = Float.parseFloat(str.substring(0, 3));
            longitude += Float.parseFloat(str.substring(3)) / 60.f;
            if(dir.startsWith("W")) {
                longitude = -longitude;
            }
            return longitude;
        } catch(Exception e) {
            return Float.MAX_VALUE;
        }
    }

    public static boolean isStringEmpty(String str){
        return TextUtils.isEmpty(str);
    }


    /**
     * Null or zero-length counts as empty, but a string of spaces does not.
     */
    public  static boolean isEmpty(String str){
        return isStringEmpty(str);
    }

    /**
     * Only the uppercased key is matched, so "$gprmc,..." also counts; the fields are not checked.
     */
    public static boolean isSupportedSentence(String nmeaSentence) {
        if (TextUtils.isEmpty(nmeaSentence)) {
            return false;
        }
        String[] sparts = nmeaSentence.split(",");
        // A string made only of commas splits to an empty array, which the length test catches.
        return sparts.length > 0 && parsers.containsKey(sparts[0].toUpperCase());
    }

    /**
     * nmeaSentence must not be null, since startsWith is called on it directly. Lines without a
     * leading "$" return false without calling onSentenceParsed.
     */
    public static boolean parseSentence(String nmeaSentence, NmeaFix outFix) {
        if (nmeaSentence.startsWith("$")) {
            String[] sparts = nmeaSentence.split(",");

            if (sparts.length == 0) return false;
            String nmeaKey = sparts[0].toUpperCase();

            boolean result = false;
            if (parsers.containsKey(nmeaKey)) {
                SentenceHandler parser = parsers.get(nmeaKey);
                result = parser.parse(sparts, outFix);
            }
            // This runs for every line that starts with "$", whether it was recognised or not and
            // whether its handler succeeded.
            outFix.onSentenceParsed();

            return result;
        }
        return false;
    }
}
