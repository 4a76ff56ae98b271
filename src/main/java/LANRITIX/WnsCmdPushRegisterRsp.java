/*
 * Holds a push-registration reply as a JCE struct, with a user id as raw bytes under tag 1 and as
 * a string under tag 2, and writeTo and readFrom using matching tags.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsCmdPushRegisterRsp extends JceStruct {

    /**
     * Built once on the first read and shared by all instances; its single zero byte only tells
     * the reader that tag 1 holds a byte array.
     */
    static byte[] defaultUid;
    public byte UID[];
    public String sUID;

    public WnsCmdPushRegisterRsp() {
        UID = null;
        sUID = "";
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null field is left out of the stream rather than written empty.
        if (UID != null)
            out.write(UID, 1);
        if (sUID != null)
            out.write(sUID, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        if (defaultUid == null) {
            defaultUid = (new byte[1]);
            defaultUid[0] = 0;
        }
        UID = (byte[]) (byte[]) in.read(defaultUid, 1, false);
        sUID = in.readString(2, false);
    }
}
