package com.priverix.sportlinked.news.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsItemTest {

    @Test
    public void attributesTellKindSourceAndClub_andAnalyticsFallBackToTheId() {
        Gson gson = new Gson();
        NewsItem clubNews = gson.fromJson("{\"PublicNewsItemId\":\"N1\",\"Title\":\"Kampioen!\",\"Timestamp\":\"2024-05-04 14:30:00\","
                + "\"Attribute\":[{\"Key\":\"Type\",\"Value\":\"ClubNews\"},{\"Key\":\"Source\",\"Value\":\"Internal\"},"
                + "{\"Key\":\"ClubId\",\"Value\":\"C1\"}],\"Author\":{\"Name\":\"De Spetters\"}}", NewsItem.class);
        NewsItem unionNews = gson.fromJson("{\"PublicNewsItemId\":\"N2\",\"Attribute\":[{\"Key\":\"Type\",\"Value\":\"UnionNews\"}]}", NewsItem.class);

        assertTrue(clubNews.isClubNews());
        assertFalse(clubNews.isUnionNews());
        assertTrue(clubNews.isNewsTypeInternal());
        assertEquals("C1", clubNews.getClubId());
        assertEquals("De Spetters", clubNews.getAnalyticsContentType());
        assertEquals("Kampioen!", clubNews.getAnalyticsContent());

        assertTrue(unionNews.isUnionNews());
        assertEquals("", unionNews.getClubId());
        assertEquals("N2", unionNews.getAnalyticsContentType());
        assertEquals("N2", unionNews.getAnalyticsContent());
        assertEquals(unionNews, gson.fromJson("{\"PublicNewsItemId\":\"N2\",\"Attribute\":[]}", NewsItem.class));
    }
}
