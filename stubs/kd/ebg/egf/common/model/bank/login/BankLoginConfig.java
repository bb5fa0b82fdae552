// Stand-in for the host's login setting: its key, label, description, allowed values, default and input type.
package kd.ebg.egf.common.model.bank.login;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.Data;

@Data
public class BankLoginConfig {
    private String key;
    private MultiLangEnumBridge name;
    private MultiLangEnumBridge desc;
    private List<String> values;
    private String defaultValue;
    private String type;
}
