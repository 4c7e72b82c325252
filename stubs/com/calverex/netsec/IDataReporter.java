// Stand-in for the vendor network-security library's reporter: told of domains and IPs the app reaches.
package com.calverex.netsec;

public interface IDataReporter {
    void reportDomain(String host, int type);

    void reportIp(String ip);
}
