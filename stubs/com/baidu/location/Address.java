// Stand-in for the Baidu location SDK (not served): the address of a location, present only when it was resolved.
package com.baidu.location;

public class Address {
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
