/*
 * Serializes a speed-test request as a JCE struct made of two optional lists: server addresses as
 * WnsIpInfo under tag 0 and per-address test reports as WnsReportTestIpInfo under tag 1. A null
 * list is omitted on write, and readFrom rebuilds both lists from the same tags.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class WnsCmdSpeed4TestReq extends JceStruct {

    static ArrayList<WnsIpInfo> defaultSpeed4test;
    static ArrayList<WnsReportTestIpInfo> defaultTestIpInfo;
    private static final long serialVersionUID = -4652699884616603615L;
    public ArrayList<WnsIpInfo> speed4test;
    public ArrayList<WnsReportTestIpInfo> test_ip_info;

    public WnsCmdSpeed4TestReq() {
        speed4test = null;
        test_ip_info = null;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (speed4test != null)
            out.write(speed4test, 0);
        if (test_ip_info != null)
            out.write(test_ip_info, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Each shared template list holds one empty element so the reader can learn the list's
        // element type; it is built on first use and reused by later reads.
        if (defaultSpeed4test == null) {
            defaultSpeed4test = new ArrayList<>();
            WnsIpInfo wnsipinfo = new WnsIpInfo();
            defaultSpeed4test.add(wnsipinfo);
        }
        speed4test = (ArrayList) in.read((Object) defaultSpeed4test, 0, false);
        if (defaultTestIpInfo == null) {
            defaultTestIpInfo = new ArrayList<>();
            WnsReportTestIpInfo wnsreporttestipinfo = new WnsReportTestIpInfo();
            defaultTestIpInfo.add(wnsreporttestipinfo);
        }
        test_ip_info = (ArrayList) in.read((Object) defaultTestIpInfo, 1, false);
    }
}
