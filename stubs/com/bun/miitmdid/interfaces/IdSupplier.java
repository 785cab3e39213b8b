// Stand-in for the MSA OAID SDK's IdSupplier (a device service): the identifiers a device reports.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
