/*
 * Checks the app's input rules and converters one case at a time: the phone and ID-card patterns,
 * getNoNull, CommaArray splitting, ClientUser's string round trip and the points exchange, whose
 * listener answer is polled with waitFor.
 */
package com.ixvoto.tieren;

import com.fentavia.tools.CommaArray;
import com.ixvoto.tieren.app.RegularExpression;
import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.business.JfBusiness;
import com.ixvoto.tieren.model.JfExchangeResp;
import com.ixvoto.tieren.utils.TextUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends Driver {

    @Test
    public void mobileNumbers() {
        // The three cases are a valid number, one whose second digit is 2, and one with only 10
        // digits.
        assertTrue(RegularExpression.isMobileNO("13800138000"));
        assertFalse(RegularExpression.isMobileNO("12800138000"));
        assertFalse(RegularExpression.isMobileNO("1380013800"));
    }

    @Test
    public void idCardsCarryTheirCheckDigit() {
        assertTrue(RegularExpression.isIdCard("33010619850615002X"));
        assertTrue(RegularExpression.isIdCard("33010619850615002x"));
        // Ending in 1 instead of X fails, so the check character itself is verified, not just its
        // form.
        assertFalse(RegularExpression.isIdCard("330106198506150021"));
        // 15 digits carry no check character and pass, while 16 digits fit neither length.
        assertTrue(RegularExpression.isIdCard("330106850615002"));
        assertFalse(RegularExpression.isIdCard("3301068506150021"));
    }

    @Test
    public void noNullGivesTheDefaultForNullEmptyAndNullText() {
        assertEquals("0", TextUtils.getNoNull(null, "0"));
        assertEquals("0", TextUtils.getNoNull("", "0"));
        assertEquals("0", TextUtils.getNoNull("null", "0"));
        assertEquals("175", TextUtils.getNoNull("175", "0"));
    }

    @Test
    public void commaArraySplitsOnEverySign() {
        // Empty fields between commas are kept, but a trailing comma adds none.
        assertEquals(Arrays.asList("a", "", "b"), CommaArray.getArray("a,,b,", ","));
        assertEquals(Arrays.asList("a", "b"), CommaArray.getArray("a::b", "::"));
        assertEquals(Collections.singletonList("ab"), CommaArray.getArray("ab", ","));
        // Empty input gives an empty list, where String.split would give one empty string.
        assertEquals(Collections.emptyList(), CommaArray.getArray("", ","));
    }

    @Test
    public void storedUserKeepsAFractionalWeight() {
        ClientUser user = new ClientUser("1");
        user.weight = 65.5f;
        // 65.5 is exact in float, so the round trip must give it back with a delta of 0.
        assertEquals(65.5f, new ClientUser("").from(user.toString()).weight, 0f);
    }

    @Test
    public void exchangeKeyMustNameTheUser() {
        // One-element arrays let the anonymous listener store its results, since the locals it
        // captures must be effectively final.
        JfExchangeResp[] answer = new JfExchangeResp[1];
        String[] refused = new String[1];
        JfBusiness.jfExchange(PHONE, "101", new JfBusiness.JfExchangeListener() {
            @Override
            public void onSuccess(JfExchangeResp resp) {
                answer[0] = resp;
            }

            @Override
            public void onFail(String msg) {
                refused[0] = msg;
            }
        });
        // Either callback ends the wait.
        waitFor("exchange", () -> answer[0] != null || refused[0] != null);
        assertEquals("兑换成功", answer[0].message);
    }
}
