/*
 * Stores four latency figures as longs at JCE tags 0 to 3, in the order conect, upstream,
 * downstram and accepy, and the reader marks all four tags as required.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsSpeedLatencyInfo extends JceStruct {

    private static final long serialVersionUID = 4989523863025720952L;
    public long conect;
    public long upstream;
    public long downstram;
    public long accepy;

    public WnsSpeedLatencyInfo() {
        conect = 0L;
        upstream = 0L;
        downstram = 0L;
        accepy = 0L;
    }

    /**
     * The fields are zeroed as in the no-argument constructor and then overwritten, so the result
     * holds just the given values; for example, (12, 3, 4, 20) gives conect 12 and accepy 20.
     */
    public WnsSpeedLatencyInfo(long connectLatency, long upstreamLatency, long downstreamLatency, long acceptLatency) {
        conect = 0L;
        upstream = 0L;
        downstram = 0L;
        accepy = 0L;
        conect = connectLatency;
        upstream = upstreamLatency;
        downstram = downstreamLatency;
        accepy = acceptLatency;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(conect, 0);
        out.write(upstream, 1);
        out.write(downstram, 2);
        out.write(accepy, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        conect = in.read(conect, 0, true);
        upstream = in.read(upstream, 1, true);
        downstram = in.read(downstram, 2, true);
        accepy = in.read(accepy, 3, true);
    }
}
