// Stand-in for JDAddressSelector's data source (not served here): the selector asks it for each
// level's area names (0 province, 1 city, 2 county, 3 town) under the names picked so far, and
// it answers through the receiver, now or later. The app hands one in (AddressSelectorProvider).
package chihane.jdaddressselector;

import java.util.List;

public interface AddressProvider {

    void provide(int level, List<String> picked, Receiver receiver);

    interface Receiver {
        /** The level's names; an empty list (or null) ends the choice above this level. */
        void send(List<String> names);
    }
}
