/*
 * Reports the result of testing one address as a JCE struct, nesting a WnsSpeedLatencyInfo under
 * tag 4 beside the address, signal, apn, lbs and client ip fields. Tags 0 to 8 are written and
 * read in ascending order, and the reader marks tags 0, 4 and 6 as required while the rest are
 * optional.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsReportTestIpInfo extends JceStruct {

    static WnsSpeedLatencyInfo defaultLatencyInfo;
    private static final long serialVersionUID = 5402222696671754270L;
    public short retCmd;
    public int ip;
    public String domain;
    public short port;
    public WnsSpeedLatencyInfo latencyInfo;
    public String signal;
    public byte apn;
    public String lbs;
    public int clientip;

    public WnsReportTestIpInfo() {
        retCmd = 0;
        ip = 0;
        domain = "";
        port = 0;
        latencyInfo = null;
        signal = "";
        apn = 0;
        lbs = "";
        clientip = 0;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Strings are skipped when null so their tags are absent, while numbers are always
        // written, zero included.
        out.write(retCmd, 0);
        out.write(ip, 1);
        if (domain != null)
            out.write(domain, 2);
        out.write(port, 3);
        out.write(latencyInfo, 4);
        if (signal != null)
            out.write(signal, 5);
        out.write(apn, 6);
        if (lbs != null)
            out.write(lbs, 7);
        out.write(clientip, 8);
    }

    @Override
    public void readFrom(JceInputStream in) {
        retCmd = in.read(retCmd, 0, true);
        ip = in.read(ip, 1, false);
        domain = in.readString(2, false);
        port = in.read(port, 3, false);
        // The shared empty latency struct serves only as a type template for reading tag 4.
        if (defaultLatencyInfo == null)
            defaultLatencyInfo = new WnsSpeedLatencyInfo();
        latencyInfo = (WnsSpeedLatencyInfo) in.read(defaultLatencyInfo, 4, true);
        signal = in.readString(5, false);
        apn = in.read(apn, 6, true);
        lbs = in.readString(7, false);
        clientip = in.read(clientip, 8, false);
    }
}
