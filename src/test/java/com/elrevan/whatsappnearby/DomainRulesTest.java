/*
 * Checks domain rules that need no server or screen: how a phone number is turned into global
 * form, how a distance in metres is written for display, and how a point or multi-point geometry
 * is written as JSON.
 */
package com.elrevan.whatsappnearby;

import static org.junit.Assert.assertEquals;

import com.elrevan.whatsappnearby.library.domain.Coordinates;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.domain.Geometry;
import com.elrevan.whatsappnearby.library.domain.GlobalPhoneNumber;
import com.elrevan.whatsappnearby.library.domain.LngLat;
import com.elrevan.whatsappnearby.library.util.DistanceFormatter;
import com.elrevan.whatsappnearby.library.util.JsonUtils;

import org.junit.Test;

public class DomainRulesTest {

    @Test
    public void anArgentineNumberDropsItsLeadingZerosAndTurnsTheLocal15Into11() {
        // "+549111234" is built as +54, then the country's extra 9, then "0151234" with its
        // leading 0 dropped and 15 turned into 11. A country with no extra value only gets its
        // code, here +1, placed in front.
        assertEquals("+549111234", new GlobalPhoneNumber(new Country("Argentina", "AR", 54, 9), "0151234").toString());
        assertEquals("+12125550100", new GlobalPhoneNumber(new Country("United States", "US", 1), "2125550100").toString());
    }

    @Test
    public void distancesGoUpToTheNextHundredMetresThenToKilometres() {
        // 250 rounds up to "< 300 m", and 999 becomes "< 1 km". From 1000 on, 1234 is written with
        // one decimal as "1.2 km", while 15678 rounds to a whole "16 km".
        assertEquals("< 100 m", DistanceFormatter.formatDistance(99));
        assertEquals("< 300 m", DistanceFormatter.formatDistance(250));
        assertEquals("< 1 km", DistanceFormatter.formatDistance(999));
        assertEquals("1.2 km", DistanceFormatter.formatDistance(1234));
        assertEquals("16 km", DistanceFormatter.formatDistance(15678));
    }

    @Test
    public void aPointIsWrittenAsOnePairAndAMultiPointAsAListOfPairs() {
        // Each pair is written longitude first, as given to LngLat.
        assertEquals("{\"type\":\"Point\",\"coordinates\":[2.35,48.85]}",
                JsonUtils.toJson(new Geometry(Geometry.Type.Point, new Coordinates(new LngLat(2.35, 48.85)))));
        assertEquals("{\"type\":\"MultiPoint\",\"coordinates\":[[2.35,48.85],[2.36,48.86]]}",
                JsonUtils.toJson(new Geometry(Geometry.Type.MultiPoint, new Coordinates(new LngLat(2.35, 48.85), new LngLat(2.36, 48.86)))));
    }
}
