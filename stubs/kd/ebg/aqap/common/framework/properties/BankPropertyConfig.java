// Stand-in for the host's base of a connector's property config.
package kd.ebg.aqap.common.framework.properties;

public abstract class BankPropertyConfig {
}
