/*
 * Names one speed-test target as a JCE struct, with a numeric ip at tag 0, a domain at tag 1 and a
 * port at tag 2, each optional when read.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsSpeedTestIpInfo extends JceStruct {

    private static final long serialVersionUID = 5976477986567166167L;
    public int ip;
    public String domain;
    public short port;

    public WnsSpeedTestIpInfo() {
        ip = 0;
        domain = "";
        port = 0;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(ip, 0);
        // A null domain is left out, so the stream then carries no tag 1.
        if (domain != null)
            out.write(domain, 1);
        out.write(port, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        ip = in.read(ip, 0, false);
        domain = in.readString(1, false);
        port = in.read(port, 2, false);
    }
}
