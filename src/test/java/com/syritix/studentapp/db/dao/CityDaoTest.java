/*
 * Checks that CityDao.getCity reads the copied region tables: key "25" yields exactly one city,
 * 上海, with region id 321.
 */
package com.syritix.studentapp.db.dao;

import static org.junit.Assert.assertEquals;

import com.syritix.studentapp.AppTest;
import com.syritix.studentapp.db.entity.Region;

import org.junit.Test;

import java.util.List;

public class CityDaoTest extends AppTest {

    @Test
    public void shanghaiHasItsCity() {
        copyDatabases();
        List<Region> cities = CityDao.getCity("25");
        assertEquals(1, cities.size());
        assertEquals("上海", cities.get(0).getRegionName());
        assertEquals(321, cities.get(0).getRegionId());
    }
}
