/*
 * Formats a Location's latitude or longitude as degrees, minutes and seconds with a hemisphere
 * letter, cutting the seconds to a requested number of decimals.
 */
package renvania;

import android.location.Location;

public class LocationConverter {

    public static String getLatitudeAsDMS(Location location, int decimalPlace) {

        String latitudeSeconds = replaceDelimiters(Location.convert(Math.abs(location.getLatitude()), Location.FORMAT_SECONDS), decimalPlace);
        String latitudeDirection = location.getLatitude() < 0 ? "S" : "N";

        return latitudeSeconds + " " + latitudeDirection;
    }

    public static String getLongitudeAsDMS(Location location, int decimalPlace) {
        String longitudeSeconds = replaceDelimiters(Location.convert(Math.abs(location.getLongitude()), Location.FORMAT_SECONDS), decimalPlace);
        String longitudeDirection = location.getLongitude() < 0 ? "W" : "E";

        return longitudeSeconds + " " + longitudeDirection;
    }

    private static String replaceDelimiters(String locationStr, int decimalPlace) {
        // Location.convert with FORMAT_SECONDS yields "D:M:S.s". The first two colons become
        // degree and minute marks, and a comma, which is the decimal separator in some locales,
        // becomes a dot.
        locationStr = locationStr.replaceFirst(":", "°").replaceFirst(":", "'").replaceFirst(",", ".");

        // The seconds are truncated, not rounded. For example, 12°30'45.6789 with 2 decimals gives
        // 12°30'45.67". With 0 decimals the dot stays, giving 12°30'45.".
        int position = locationStr.indexOf(".") + 1;
        position += decimalPlace;

        if(position < locationStr.length()) {
            locationStr = locationStr.substring(0, position);
        }

        return locationStr + "\"";
    }

}
