// Stand-in for the host's base of handlers of intraday report files: the handler's context and XML reading with jdom2.
package kd.ebg.aqap.proxy.oversea;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.egf.common.context.EBContext;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public abstract class AbstractMT942Handler extends AbstractBizHandler {
    protected EBContext context;

    protected Element getRootFromFile(File file, String charset) throws Exception {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), charset)) {
            return new SAXBuilder().build(reader).getRootElement();
        }
    }
}
