package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Describes one server address as a JCE struct, with a numeric ip at tag 0, port at tag 1, apn at
 * tag 2 and a remark string at tag 3, all optional when read.
 */
public final class WnsIpInfo extends JceStruct {

    private static final long serialVersionUID = -1678250960479410736L;
    public int ip;
    public short port;
    public byte apn;
    public String remark;

    public WnsIpInfo() {
        ip = 0;
        port = 0;
        apn = 0;
        remark = "";
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(ip, 0);
        out.write(port, 1);
        out.write(apn, 2);
        if (remark != null)
            out.write(remark, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Each primitive read passes the current field as its fallback, so after the no-argument
        // constructor an absent tag leaves zero.
        ip = in.read(ip, 0, false);
        port = in.read(port, 1, false);
        apn = in.read(apn, 2, false);
        remark = in.readString(3, false);
    }
}
