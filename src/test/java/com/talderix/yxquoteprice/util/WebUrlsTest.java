/*
 * Checks the query parameters added to web page URLs: WebUrls.appendParams and appendSource always
 * add the chosen city's cityId, and add LoanUserID and AccessToken only when a loan user is signed
 * in and a token is held, while UrlUtils.buildUrl adds only the user and token, under the same
 * condition. Each test starts with city 2401, nobody signed in and no token, then builds the state
 * step by step with signIn and holdToken. Teardown puts back the earlier city and clears the user
 * and token again, since these singletons outlive a test.
 */
package com.talderix.yxquoteprice.util;

import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.city.model.CityGroup;
import com.talderix.yxquoteprice.networkrequest.data.Token;
import com.talderix.yxquoteprice.networkrequest.model.TokenModel;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.user.state.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.host.AppHost;

import static org.junit.Assert.assertEquals;

/** The web page URLs: city for every page, the loan user and token only for a signed-in user with a token. */
@RunWith(RobolectricTestRunner.class)
public class WebUrlsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    private CityGroup.CityItem cityBefore;

    @Before
    public void shanghaiSignedOut() {
        // Kept so that teardown can restore the city that later tests expect.
        cityBefore = CityRepository.getInstance().getMyCity();
        CityGroup.CityItem city = new CityGroup.CityItem();
        city.setCityId(2401);
        city.setCityName("上海");
        CityRepository.getInstance().setMyCity(city);
        UserManager.getInstance().clearUser();
        TokenModel.getInstance().clear();
    }

    @After
    public void signOut() {
        CityRepository.getInstance().setMyCity(cityBefore);
        UserManager.getInstance().clearUser();
        TokenModel.getInstance().clear();
    }

    /** Signs in loan user 100001 (the id is held AES-encrypted, as the server sends it). */
    private static void signIn() {
        User user = new User();
        // The expected URLs carry LoanUserID=100001 in plain text, so the stored id is decrypted
        // when the URL is built.
        user.setLoanUserId(AesUtils.encrypt("100001"));
        UserManager.getInstance().replaceUser(user);
    }

    private static void holdToken() {
        Token token = new Token();
        token.setTokenType("Bearer");
        token.setAccessToken("abc");
        TokenModel.getInstance().setToken(token);
    }

    @Test
    public void appendParamsAddsCityAndSignedInUserWithToken() {
        holdToken();
        // A token with nobody signed in adds only the city, with '?' since the URL has no query
        // yet.
        assertEquals("http://h/p?cityId=2401", WebUrls.appendParams("http://h/p"));
        signIn();
        // The user is now signed in but has no token, which again gives the city alone.
        TokenModel.getInstance().clear();
        assertEquals("http://h/p?a=1&cityId=2401", WebUrls.appendParams("http://h/p?a=1"));
        holdToken();
        // The parameters follow the existing query in this order: cityId, LoanUserID, then
        // AccessToken written as the token type, a space and the access token.
        assertEquals("http://h/p?a=1&cityId=2401&LoanUserID=100001&AccessToken=Bearer abc",
                WebUrls.appendParams("http://h/p?a=1"));
        // The source parameter goes after all of the appendParams ones.
        assertEquals("http://h/p?cityId=2401&LoanUserID=100001&AccessToken=Bearer abc&source=banner",
                WebUrls.appendSource("http://h/p", "banner"));
    }

    @Test
    public void buildUrlSignsOnlyForSignedInUserWithToken() {
        holdToken();
        assertEquals("http://h/p?a=1", UrlUtils.buildUrl("http://h/p?a=1"));
        signIn();
        TokenModel.getInstance().clear();
        // A signed-in user with no token leaves the URL unchanged.
        assertEquals("http://h/p?a=1", UrlUtils.buildUrl("http://h/p?a=1"));
        holdToken();
        // The same pair is added with '?' here and with '&' on the next line, depending on whether
        // a query is already present.
        assertEquals("http://h/p?LoanUserID=100001&AccessToken=Bearer abc", UrlUtils.buildUrl("http://h/p"));
        assertEquals("http://h/p?a=1&LoanUserID=100001&AccessToken=Bearer abc", UrlUtils.buildUrl("http://h/p?a=1"));
    }
}
