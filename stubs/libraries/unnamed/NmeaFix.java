// Stand-in for the geolocation SDK's NMEA fix (not served): the values that SentenceParser reads from
// the GPS's NMEA sentences, and the time of the last sentence.
package unnamed;

import android.os.SystemClock;

public class NmeaFix {
    private float latitude;
    private float longitude;
    private float utcTime;
    private int fixQuality;
    private float altitude;
    private float speed;
    private float bearing;
    private float accuracy;
    private long elapsedRealtimeNanos;

    public void setLatitude(float latitude) { this.latitude = latitude; }

    public void setLongitude(float longitude) { this.longitude = longitude; }

    public void setUtcTime(float utcTime) { this.utcTime = utcTime; }

    public void setFixQuality(int fixQuality) { this.fixQuality = fixQuality; }

    public void setAltitude(float altitude) { this.altitude = altitude; }

    public void setSpeed(float speed) { this.speed = speed; }

    public void setBearing(float bearing) { this.bearing = bearing; }

    public float getLatitude() { return latitude; }

    public float getLongitude() { return longitude; }

    public float getUtcTime() { return utcTime; }

    public boolean hasFix() { return fixQuality > 0; }

    public float getAccuracy() { return accuracy; }

    public float getAltitude() { return altitude; }

    public float getSpeed() { return speed; }

    public float getBearing() { return bearing; }

    public long getElapsedRealtimeNanos() { return elapsedRealtimeNanos; }

    public void onSentenceParsed() {
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
    }
}
