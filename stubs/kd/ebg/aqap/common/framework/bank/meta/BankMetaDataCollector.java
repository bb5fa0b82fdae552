// Stand-in for the host's contract of a connector's registration class.
package kd.ebg.aqap.common.framework.bank.meta;

public interface BankMetaDataCollector {
    void baseConfigInit();

    void metaDataInit();
}
