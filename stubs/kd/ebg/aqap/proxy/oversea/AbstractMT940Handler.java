// Stand-in for the host's base of handlers of statement files; it reads files as the intraday base does.
package kd.ebg.aqap.proxy.oversea;

public abstract class AbstractMT940Handler extends AbstractMT942Handler {
}
