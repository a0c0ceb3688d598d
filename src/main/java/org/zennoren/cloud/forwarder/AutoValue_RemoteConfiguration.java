/*
 * Holds one list of forwarder inputs as a value object, exposed under the JSON key
 * "forwarder_inputs", with equality and hashing based on that list. Instances are created only
 * through the nested Builder, whose build rejects a list that was never set.
 */
package org.zennoren.cloud.forwarder;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_RemoteConfiguration extends RemoteConfiguration {

  private final List<ForwarderInput> forwarderInputs;

  /**
   * Private, so instances come only from Builder.build, which has already ensured the list is
   * non-null.
   */
  private AutoValue_RemoteConfiguration(List<ForwarderInput> forwarderInputs) {
    this.forwarderInputs = forwarderInputs;
  }

  @JsonProperty("forwarder_inputs")
  @Override
  public List<ForwarderInput> forwarderInputs() {
    return forwarderInputs;
  }

  @Override
  public String toString() {
    return "RemoteConfiguration{"
        + "forwarderInputs=" + forwarderInputs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RemoteConfiguration, not just this class, and reads the other side through its
    // accessor.
    if (o instanceof RemoteConfiguration) {
      RemoteConfiguration that = (RemoteConfiguration) o;
      return this.forwarderInputs.equals(that.forwarderInputs());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, multiplies to 1000003, then XORs in the list hash; an empty list (hash 1) gives
    // 1000002.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= forwarderInputs.hashCode();
    return h$;
  }

  static final class Builder extends RemoteConfiguration.Builder {
    private List<ForwarderInput> forwarderInputs;
    Builder() {
    }
    @Override
    public RemoteConfiguration.Builder forwarderInputs(List<ForwarderInput> forwarderInputs) {
      // Null is refused here, so build's missing check only triggers when this setter was never
      // called.
      if (forwarderInputs == null) {
        throw new NullPointerException("Null forwarderInputs");
      }
      this.forwarderInputs = forwarderInputs;
      return this;
    }
    @Override
    public RemoteConfiguration build() {
      // Collects the names of unset properties; with none set, the message reads "Missing required
      // properties: forwarderInputs".
      String missing = "";
      if (this.forwarderInputs == null) {
        missing += " forwarderInputs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RemoteConfiguration(this.forwarderInputs);
    }
  }

}
