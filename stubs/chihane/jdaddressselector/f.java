// Stand-in for JDAddressSelector's selection listener (not served here; the app only calls it
// by its obfuscated name): told the address once the last level is picked.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.AddressDetailModel;

public interface f {

    void a(AddressDetailModel address);
}
