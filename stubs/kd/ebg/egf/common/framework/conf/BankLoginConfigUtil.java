// Stand-in for the host's login setting factory: the choice forms (with the stored values and a default) and the input form.
package kd.ebg.egf.common.framework.conf;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, List<MultiLangEnumBridge> descLines, List<MultiLangEnumBridge> labels,
            List<String> values, String defaultValue, boolean required, boolean encrypted) {
        return getMlBankLoginConfig(key, name, descLines.get(0), labels, values, defaultValue, required, encrypted, false);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, List<MultiLangEnumBridge> labels,
            List<String> values, String defaultValue, boolean required, boolean encrypted, boolean hidden) {
        BankLoginConfig config = getMlBankLoginConfig(key, name, defaultValue, required, encrypted, "select");
        config.setDesc(desc);
        config.setValues(values);
        return config;
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean required, boolean editable, String type) {
        BankLoginConfig config = new BankLoginConfig();
        config.setKey(key);
        config.setName(name);
        config.setDefaultValue(defaultValue);
        config.setType(type);
        return config;
    }
}
