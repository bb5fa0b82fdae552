// Stand-in for the host's translatable label: the text with its resource key and module.
package kd.ebg.egf.common.framework.lang;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MultiLangEnumBridge {
    private String description;
    private String key;
    private String module;
}
