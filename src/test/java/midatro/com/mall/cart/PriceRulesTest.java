/*
 * Checks price arithmetic with no server or screen: DoubleOperation's exact sums and display
 * formats, and ShoppingCartFragment.calculateTheTotalPrice on CartBean rows built by hand.
 */
package midatro.com.mall.cart;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import midatro.com.mall.AppTest;
import midatro.com.mall.bean.ShoppingCartListBean.BodyBean.CartBean;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.view.fragment.ShoppingCartFragment;

import static org.junit.Assert.assertEquals;

public class PriceRulesTest extends AppTest {

    /** Sums plain doubles get wrong (0.1 + 0.2, 3 × 19.9...) come out exact, shown as the screens show them. */
    @Test
    public void priceArithmeticIsExactAndShownAsTheScreensShowIt() {
        // A delta of 0 demands the exact double; plain 0.1 + 0.2 gives 0.30000000000000004.
        assertEquals(0.3, DoubleOperation.add("0.1", "0.2"), 0);
        assertEquals(0.2, DoubleOperation.sub("1.1", "0.9"), 0);
        assertEquals(59.7, DoubleOperation.mul(3, 19.9), 0);
        assertEquals("2.1", String.valueOf(DoubleOperation.mul(3, 0.7)));
        assertEquals("59.70", DoubleOperation.getDecimals(DoubleOperation.mul(3, 19.9)));
        // The double 1.005 lies just below 1.005, yet it shows as 1.01.
        assertEquals("1.01", DoubleOperation.getDecimals(1.005));
        assertEquals("0.00", DoubleOperation.getDecimals(0));
        assertEquals("25.8", DoubleOperation.getDecimalsRemoveZero(25.8));
        // RemoveZero keeps one decimal (2 shows as 2.0), while RemoveEndZero drops a bare .0 (3
        // shows as 3).
        assertEquals("2.0", DoubleOperation.getDecimalsRemoveZero(2));
        assertEquals("0.9", DoubleOperation.getDecimalsRemoveZero(DoubleOperation.sub("1.0", "0.1")));
        assertEquals("3", DoubleOperation.getDecimalsRemoveEndZero(3));
        assertEquals("25.8", DoubleOperation.getDecimalsRemoveEndZero(25.80));
    }

    /** The cart total counts ticked rows only, each with its processing fee × quantity when that is on. */
    @Test
    public void cartTotalCountsTickedRowsWithTheirProcessingFee() {
        CartBean fish = row("3", "19.90", "0.70", "1", true);
        CartBean eggs = row("2", "5.00", "1.00", "0", true);
        CartBean beef = row("1", "100.00", "8.00", "1", false);
        ShoppingCartFragment cart = new ShoppingCartFragment();
        // Fish is 3 × 19.90 = 59.70 plus a 3 × 0.70 = 2.10 fee, and eggs are 2 × 5.00 = 10.00 with
        // the fee off. Beef is unticked, so 59.70 + 2.10 + 10.00 = 71.80.
        assertEquals("71.80", cart.calculateTheTotalPrice(Arrays.asList(fish, eggs, beef)));
        assertEquals("0.00", cart.calculateTheTotalPrice(Arrays.asList(beef)));
        assertEquals("0.00", cart.calculateTheTotalPrice(new ArrayList<>()));
    }

    /**
     * Fills a CartBean with string prices and quantities, as the bean holds them, plus the tick.
     */
    private static CartBean row(String number, String price, String processing, String on, boolean ticked) {
        CartBean b = new CartBean();
        b.setNumber(number);
        b.setShop_price(price);
        b.setProcessing_price(processing);
        b.setIs_processing(on);
        b.setSelectGoods(ticked);
        return b;
    }
}
