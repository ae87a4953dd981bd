/*
 * Sorts users by profile name without regard to case, through a raw Comparator that casts both
 * arguments to User. Callers share static instances, each fixed to one direction.
 */
package com.elrevan.whatsappnearby.library.domain.collections;

import com.elrevan.whatsappnearby.library.domain.User;

import java.util.Comparator;

public class OrderUsersByName implements Comparator {
    @Override
    public int compare(Object one, Object two) {
        return compareByName((User) one, (User) two);
    }

    private static OrderUsersByName asc = new OrderUsersByName(true);
    private static OrderUsersByName desc = new OrderUsersByName(false);

    public static OrderUsersByName ascending() {
        return asc;
    }

    private final Boolean ascendent;

    private OrderUsersByName(Boolean ascendent) {

        this.ascendent = ascendent;
    }

    public int compareByName(User one, User two) {
        String oneName = one.getProfile().getName();
        String twoName = two.getProfile().getName();
        // Descending swaps the operands instead of negating the result. For example, "ann" against
        // "Bob" is negative when ascending and positive when descending.
        return
            (ascendent)
        ?   oneName.compareToIgnoreCase(twoName)
        :   twoName.compareToIgnoreCase(oneName);
    }
}
