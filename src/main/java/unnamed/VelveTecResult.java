/*
 * Holds one result record made of many public fields covering settings, device, network and
 * security flags. It is built either fully from a long argument list or, as an error result, from
 * an error, reason, status and message. Both constructors first write the same fixed defaults.
 * Both also push error text data into every constant of the Error enum through loadErrorData,
 * which reaches shared state outside the instance. Most other methods are plain getters, plus a
 * few derived checks and setters for the hash, byte limit, lookup table and JSON.
 */
package unnamed;

import android.util.SparseArray;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VelveTecResult {
   /**
    * json and lookupTable are never constructor arguments; they stay null until setJson or
    * setLookupTable is called.
    */
   public JSONObject json;
   public HashMap<String, Integer> lookupTable;
   /**
    * Stored exactly as passed; this class never reads a clock.
    */
   public long timestamp;
   public List<X509Certificate> certificates;
   public List<String> providers;
   /**
    * Per-key string arrays, which the full constructor also hands to every Error constant.
    */
   public SparseArray<String[]> dataMap;
   public boolean processed;
   public double accuracy;
   public int limit;
   public int offset;
   public int delay;
   public int port;
   public int batchSize;
   public int maxBytes;
   public int retries;
   public int backups;
   public int primaryCount;
   public int version;
   public int maxRetries;
   public int fallbacks;
   public int cacheSize;
   public int sampleRate;
   /**
    * Stored in milliseconds, derived from the constructor's timeoutSeconds.
    */
   public int timeoutMillis;
   public int priority;
   public int mode;
   /**
    * Milliseconds derived from maxSeconds, capped at maxBytes in the full constructor.
    */
   public int maxMillis;
   public String deviceModel;
   public String provider;
   public boolean allowed;
   public int errorCode;
   public String nonce;
   public String location;
   public String signature;
   public String token;
   public String url;
   public boolean bound;
   public int attemptCount;
   public int attempts;
   public boolean logging;
   public boolean compressed;
   public boolean fallback;
   public int interval;
   public String publicKey;
   public String deviceId;
   public String source;
   public boolean signed;
   public boolean enabled;
   public boolean trusted;
   public boolean blocked;
   public boolean mocked;
   public boolean encrypted;
   public boolean persistent;
   public boolean legacy;
   public boolean success;
   public boolean proxy;
   public boolean verified;
   public boolean authorized;
   public String packageName;
   public String domain;
   public String reason;
   public String message;
   /**
    * status, error, message and reason are set only by the error constructor. The full constructor
    * leaves them at their defaults.
    */
   public com.velvetec.client.o status;
   public com.velvetec.client.Error error;
   public String networkId;
   public String networkName;
   public String persistentFlag;
   public String countryCode;
   public String city;
   public String ipAddress;
   public String checksum;
   public String apiKey;
   public String hash;
   public boolean strict;
   public boolean passive;
   public boolean secure;
   public boolean rooted;
   public boolean locked;
   public boolean recorded;
   public boolean test;
   public boolean checked;
   public boolean verbose;
   public boolean relayed;

   /**
    * Writes the shared defaults and feeds ErrorMessages.defaults to every Error constant. It then
    * assigns the arguments, converting the two second-valued limits to milliseconds, and finally
    * feeds dataMap to the constants. References such as certificates, providers and dataMap are
    * stored as given, not copied. Fields with no matching argument keep their defaults.
    */
   public VelveTecResult(String url, String token, String signature, boolean success, double accuracy, List<X509Certificate> certificates, int attempts, List<String> providers, boolean mocked, boolean enabled, int offset, int port, int batchSize, int delay, int maxBytes, int retries, int backups, int primaryCount, int version, int maxRetries, int fallbacks, long timestamp, int interval, boolean logging, boolean strict, boolean passive, boolean secure, boolean encrypted, int cacheSize, int sampleRate, int timeoutSeconds, int priority, boolean compressed, boolean fallback, int mode, String location, String packageName, String apiKey, boolean legacy, boolean persistent, boolean allowed, String source, String deviceModel, int maxSeconds, int limit, boolean locked, boolean checked, boolean rooted, boolean signed, boolean trusted, boolean recorded, String hash, String nonce, int errorCode, String deviceId, String networkName, String countryCode, String city, String ipAddress, String networkId, String provider, boolean proxy, boolean test, int attemptCount, boolean blocked, boolean bound, boolean verbose, boolean relayed, String persistentFlag, String domain, SparseArray<String[]> dataMap, String checksum, boolean processed, String publicKey, boolean verified, boolean authorized) {
      // Defaults shared with the error constructor: empty strings, false, zero, null and NONE,
      // plus interval 280 and limit 200. Most of them are overwritten by the arguments below.
      this.url = "";
      this.token = "";
      this.success = false;
      this.error = com.velvetec.client.Error.NONE;
      this.message = "";
      this.reason = "";
      this.status = com.velvetec.client.o.NONE;
      this.accuracy = 0.0D;
      // certificates and providers default to null rather than empty lists; the error constructor
      // leaves them null.
      this.certificates = null;
      this.signature = "";
      this.attempts = 0;
      this.providers = null;
      this.mocked = false;
      this.enabled = false;
      this.interval = 280;
      this.secure = false;
      this.location = "";
      this.limit = 200;
      this.lookupTable = null;
      this.json = null;
      // First pass: every Error constant receives the default messages. The dataMap pass further
      // down replaces them.
      this.loadErrorData(ErrorMessages.defaults);
      this.url = url;
      this.token = token;
      this.signature = signature;
      this.success = success;
      this.accuracy = accuracy;
      this.certificates = certificates;
      this.attempts = attempts;
      this.providers = providers;
      this.mocked = mocked;
      this.enabled = enabled;
      this.offset = offset;
      this.port = port;
      this.batchSize = batchSize;
      this.delay = delay;
      this.maxBytes = maxBytes;
      this.retries = retries;
      this.backups = backups;
      this.primaryCount = primaryCount;
      this.version = version;
      this.maxRetries = maxRetries;
      this.fallbacks = fallbacks;
      this.timestamp = timestamp;
      // Overwrites the default 280 with the argument, even when the argument is zero.
      this.interval = interval;
      this.logging = logging;
      this.strict = strict;
      this.passive = passive;
      this.secure = secure;
      this.encrypted = encrypted;
      this.cacheSize = cacheSize;
      this.sampleRate = sampleRate;
      // Converts seconds to milliseconds, e.g. 30 becomes 30000. The int arithmetic wraps for
      // values above 2147483 seconds.
      this.timeoutMillis = timeoutSeconds * 1000;
      this.priority = priority;
      this.compressed = compressed;
      this.fallback = fallback;
      this.mode = mode;
      this.location = location;
      this.packageName = packageName;
      this.apiKey = apiKey;
      this.legacy = legacy;
      this.persistent = persistent;
      this.allowed = allowed;
      this.source = source;
      this.deviceModel = deviceModel;
      this.maxMillis = maxSeconds * 1000;
      // Caps maxMillis at maxBytes, which must already be assigned above. For example, maxSeconds
      // 5 gives 5000; with maxBytes 4096 the stored value becomes 4096, while a maxBytes of
      // 2000000 leaves 5000.
      if(this.maxMillis > this.maxBytes) {
         this.maxMillis = this.maxBytes;
      }

      // Overwrites the default 200 with the argument.
      this.limit = limit;
      this.locked = locked;
      this.checked = checked;
      this.rooted = rooted;
      this.signed = signed;
      this.trusted = trusted;
      this.recorded = recorded;
      this.hash = hash;
      this.nonce = nonce;
      this.errorCode = errorCode;
      this.deviceId = deviceId;
      this.networkName = networkName;
      this.countryCode = countryCode;
      this.city = city;
      this.ipAddress = ipAddress;
      this.networkId = networkId;
      this.provider = provider;
      this.proxy = proxy;
      this.dataMap = dataMap;
      this.test = test;
      this.attemptCount = attemptCount;
      this.blocked = blocked;
      this.bound = bound;
      this.verbose = verbose;
      this.relayed = relayed;
      this.persistentFlag = persistentFlag;
      this.domain = domain;
      // Second pass: each Error constant now receives dataMap. Enum constants are shared
      // process-wide, so whatever setData keeps stays in effect for every instance until another
      // construction feeds them new data.
      this.loadErrorData(dataMap);
      // Resets error to NONE. Since error has no setter, a result built here never carries an
      // error.
      this.error = com.velvetec.client.Error.NONE;
      this.checksum = checksum;
      this.processed = processed;
      this.publicKey = publicKey;
      this.verified = verified;
      this.authorized = authorized;
   }

   public String getToken() {
      return this.token;
   }

   public boolean isAllowed() {
      return this.allowed;
   }

   public int getDelay() {
      return this.delay;
   }

   public com.velvetec.client.Error getError() {
      return this.error;
   }

   public String getPackageName() {
      return this.packageName;
   }

   public boolean isChecked() {
      return this.checked;
   }

   public boolean isRooted() {
      return this.rooted;
   }

   public int getErrorCode() {
      return this.errorCode;
   }

   public boolean isSecure() {
      return this.secure;
   }

   public String getCity() {
      return this.city;
   }

   public int getPriority() {
      return this.priority;
   }

   public int getOffset() {
      return this.offset;
   }

   public boolean isFallback() {
      return this.fallback;
   }

   public boolean isStrict() {
      return this.strict;
   }

   /**
    * Already in milliseconds; see the constructor's conversion.
    */
   public int getTimeoutMillis() {
      return this.timeoutMillis;
   }

   public boolean isLogging() {
      return this.logging;
   }

   public boolean isCompressed() {
      return this.compressed;
   }

   public boolean isPassive() {
      return this.passive;
   }

   public int getLimit() {
      return this.limit;
   }

   public boolean isVerified() {
      return this.verified;
   }

   public int getInterval() {
      return this.interval;
   }

   public boolean isTrusted() {
      return this.trusted;
   }

   /**
    * After the full constructor this is at most the maxBytes given then; setMaxBytes does not
    * adjust it.
    */
   public int getMaxMillis() {
      return this.maxMillis;
   }

   public boolean isRecorded() {
      return this.recorded;
   }

   public boolean isEncrypted() {
      return this.encrypted;
   }

   public boolean isProcessed() {
      return this.processed;
   }

   /**
    * Returns the persistentFlag field; there is no separate address field.
    */
   public String getAddress() {
      return this.persistentFlag;
   }

   public boolean isAuthorized() {
      return this.authorized;
   }

   public String getDomain() {
      return this.domain;
   }

   public String getMessage() {
      return this.message;
   }

   public boolean isLocked() {
      return this.locked;
   }

   /**
    * True when url or token differs from the empty string. A null counts as set, since
    * "".equals(null) is false.
    */
   public boolean hasCredentials() {
      return !"".equals(this.url) || !"".equals(this.token);
   }

   public String getPublicKey() {
      return this.publicKey;
   }

   public com.velvetec.client.o getStatus() {
      return this.status;
   }

   public boolean isVerbose() {
      return this.verbose;
   }

   /**
    * Zero or a negative primaryCount gives false. hasBackups, hasCacheSize and hasFallbacks apply
    * the same greater-than-zero test to their counts.
    */
   public boolean hasPrimary() {
      return this.primaryCount > 0;
   }

   public String getChecksum() {
      return this.checksum;
   }

   public int getBatchSize() {
      return this.batchSize;
   }

   public boolean isRelayed() {
      return this.relayed;
   }

   public boolean hasBackups() {
      return this.backups > 0;
   }

   public String getLocation() {
      return this.location;
   }

   public String getSignature() {
      return this.signature;
   }

   public boolean hasCacheSize() {
      return this.cacheSize > 0;
   }

   public int getSampleRate() {
      return this.sampleRate;
   }

   public List<X509Certificate> getCertificates() {
      return this.certificates;
   }

   public int getAttemptCount() {
      return this.attemptCount;
   }

   public boolean isSigned() {
      return this.signed;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public JSONObject getJson() {
      return this.json;
   }

   public boolean isMocked() {
      return this.mocked;
   }

   public boolean isSecureUrl() {
      return this.url != null && this.url.startsWith("https://");
   }

   public List<String> getProviders() {
      return this.providers;
   }

   public String getApiKey() {
      return this.apiKey;
   }

   public int getMaxRetries() {
      return this.maxRetries;
   }

   public boolean isProxy() {
      return this.proxy;
   }

   public String getNetworkName() {
      return this.networkName;
   }

   public String getProvider() {
      return this.provider;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public boolean isBlocked() {
      return this.blocked;
   }

   public String getCountryCode() {
      return this.countryCode;
   }

   public double getAccuracy() {
      return this.accuracy;
   }

   public int getRetries() {
      return this.retries;
   }

   public boolean isTest() {
      return this.test;
   }

   public int getAttempts() {
      return this.attempts;
   }

   public String getDeviceId() {
      return this.deviceId;
   }

   public String getSource() {
      return this.source;
   }

   public boolean hasFallbacks() {
      return this.fallbacks > 0;
   }

   public String getNetworkId() {
      return this.networkId;
   }

   public boolean isSuccess() {
      return this.success;
   }

   public String getIpAddress() {
      return this.ipAddress;
   }

   public boolean isPersistent() {
      return this.persistent;
   }

   public String getHash() {
      return this.hash;
   }

   public int getVersion() {
      return this.version;
   }

   public String getNonce() {
      return this.nonce;
   }

   public boolean isBound() {
      return this.bound;
   }

   public int getMaxBytes() {
      return this.maxBytes;
   }

   public int getPort() {
      return this.port;
   }

   public String getReason() {
      return this.reason;
   }

   public boolean isLegacy() {
      return this.legacy;
   }

   public String getDeviceModel() {
      return this.deviceModel;
   }

   public String getUrl() {
      return this.url;
   }

   /**
    * Passes the same array to setData on each Error constant in declaration order. The constants
    * are process-wide, so the most recent call from any instance is what they last received.
    */
   private void loadErrorData(SparseArray<String[]> data) {
      com.velvetec.client.Error[] errors = com.velvetec.client.Error.values();
      int count = errors.length;

      for(int index = 0; index < count; ++index) {
         com.velvetec.client.Error item = errors[index];
         item.setData(data);
      }

   }

   public void setHash(String hash) {
      this.hash = hash;
   }

   /**
    * Does not re-apply the constructor's cap, so maxMillis can end up above the new maxBytes.
    */
   public void setMaxBytes(int maxBytes) {
      this.maxBytes = maxBytes;
   }

   /**
    * Stored by reference, so later changes to the map show up in getLookupValue.
    */
   public void setLookupTable(HashMap<String, Integer> lookupTable) {
      this.lookupTable = lookupTable;
   }

   public void setJson(JSONObject json) {
      this.json = json;
   }

   /**
    * Returns 32767 when no table has been set or the key is absent; for example, a null table
    * gives 32767 for any key.
    */
   public int getLookupValue(String key) {
      return this.lookupTable != null && this.lookupTable.containsKey(key)?this.lookupTable.get(key).intValue():32767;
   }

   /**
    * Builds an error result. It writes the same defaults as the full constructor, then the four
    * arguments, then feeds ErrorMessages.defaults to every Error constant, replacing whatever
    * dataMap an earlier full construction gave them. Fields not covered by the defaults stay zero,
    * false or null.
    */
   public VelveTecResult(com.velvetec.client.Error error, String reason, com.velvetec.client.o status, String message) {
      this.url = "";
      this.token = "";
      this.success = false;
      this.error = com.velvetec.client.Error.NONE;
      this.message = "";
      this.reason = "";
      this.status = com.velvetec.client.o.NONE;
      this.accuracy = 0.0D;
      this.certificates = null;
      this.signature = "";
      this.attempts = 0;
      this.providers = null;
      this.mocked = false;
      this.enabled = false;
      this.interval = 280;
      this.secure = false;
      this.location = "";
      this.limit = 200;
      this.lookupTable = null;
      this.json = null;
      // The arguments are stored as given, so a null error replaces NONE with null.
      this.error = error;
      this.message = message;
      this.reason = reason;
      this.status = status;
      this.loadErrorData(ErrorMessages.defaults);
   }
}
