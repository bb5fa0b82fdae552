/*
 * The property config that SCBSGMetaDataImpl registers. This bank version declares no properties of
 * its own, so the class adds nothing to BankPropertyConfig.
 */
package kd.ebg.aqap.banks.scbsg.h2h;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;

public class BankBusinessConfig extends BankPropertyConfig {
}
