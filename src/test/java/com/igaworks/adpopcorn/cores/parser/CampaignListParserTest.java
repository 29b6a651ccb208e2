/*
 * Feeds hand-built campaign list JSON to CampaignListParser.parseCampaigns and checks the list it
 * returns. It also checks the side effects: the static result code, test mode, manager settings
 * and the cleared signature preferences. Two helpers install fake packages in Robolectric's
 * package manager and map a campaign list to its keys; other tests in the package reuse both.
 * Cases cover filtering by installed packages, ordering of social campaigns, a signature package
 * list that voids the whole result, and a missing Campaigns array.
 */
package com.igaworks.adpopcorn.cores.parser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.igaworks.adpopcorn.cores.AdPopcornEnvironment;
import com.igaworks.adpopcorn.cores.AdPopcornManager;
import com.igaworks.adpopcorn.cores.common.CampaignItem;
import com.igaworks.adpopcorn.cores.model.Campaign;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CampaignListParserTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Registers each name as an installed package with a matching ApplicationInfo, so that code
     * asking the package manager sees it as present.
     */
    public static void install(Context ctx, String... packages) {
        for (String p : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p;
            shadowOf(ctx.getPackageManager()).installPackage(info);
        }
    }

    /**
     * Takes a raw List because parseCampaigns returns one; each element is cast to Campaign, so
     * any other element type fails with ClassCastException.
     */
    public static List<String> keys(List campaigns) {
        List<String> keys = new ArrayList<>();
        for (Object c : campaigns) keys.add(((Campaign) c).getKey());
        return keys;
    }

    private List parse(String settings, String campaigns) throws JSONException {
        // The settings fragment must be empty or start with a comma; the campaigns fragment is a
        // comma-separated list of objects placed inside the Campaigns array.
        return CampaignListParser.parseCampaigns(ctx, "{\"Result\":true" + settings + ",\"Campaigns\":[" + campaigns + "]}");
    }

    @Test
    public void parsesCampaignsAndAppliesListSettings() throws Exception {
        // Stores a signature that ResetSgn is expected to wipe.
        ctx.getSharedPreferences("IgawSignature", Context.MODE_PRIVATE).edit().putString("sgn", "old").commit();
        List list;
        try {
            list = parse(",\"ResultCode\":7,\"IsTest\":true,\"IsCouponEnable\":true,\"TotalPageIdx\":3,"
                    + "\"HasNewPromotingOffer\":true,\"FilteredKey\":\"fk\",\"HasPremiumTab\":true,\"ResetSgn\":true",
                    "{\"Key\":\"a\",\"Title\":\"A\",\"Items\":[{\"Name\":\"Gold\",\"Quantity\":\"5\"}]},{\"Key\":\"b\"}");
            assertTrue(AdPopcornEnvironment.isTestMode);
        } finally {
            // isTestMode is static and is set from IsTest, so it is reset in finally to keep later
            // tests out of test mode.
            AdPopcornEnvironment.isTestMode = false;
        }
        assertEquals(List.of("a", "b"), keys(list));
        Campaign a = (Campaign) list.get(0);
        assertEquals("Gold", a.getItemName());
        assertEquals("5", ((CampaignItem) a.getItems().get(0)).getQuantity());
        assertEquals(7, CampaignListParser.resultCode);
        AdPopcornManager m = AdPopcornManager.getInstance(ctx);
        assertTrue(m.isCouponEnable() && m.hasNewPromotingOffer() && m.hasPremiumTab());
        assertEquals(3, m.getTotalPageIdx());
        assertEquals("fk", m.getFilteredKey());
        // ResetSgn true leaves the whole IgawSignature file empty, not just without the sgn key.
        assertTrue(ctx.getSharedPreferences("IgawSignature", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void targetPackagesAndType10FilterEachCampaignByItsOwnValues() throws Exception {
        install(ctx, "p.one", "p.two");
        List list = parse("", "{\"Key\":\"t1\",\"TargetPackageName\":\"p.one, p.two\"},"
                + "{\"Key\":\"t2\",\"TargetPackageName\":\"p.one,p.missing\"},"
                + "{\"Key\":\"k10\",\"CampaignTypeCode\":10,\"PackageName\":\"p.one\",\"TargetPackageName\":\"p.missing\"},"
                + "{\"Key\":\"nopkg\",\"CampaignTypeCode\":10},"
                + "{\"Key\":\"m10\",\"CampaignTypeCode\":10,\"PackageName\":\"p.missing\"},"
                + "{\"Key\":\"own\"}");
        // t1 is kept because both targets are installed, with the space after the comma ignored;
        // t2 is dropped because p.missing is not installed. k10 is kept because type 10 checks its
        // own PackageName p.one and ignores the missing target. nopkg and m10 are dropped, being
        // type 10 with no PackageName or an uninstalled one. own has no target and is kept.
        assertEquals(List.of("t1", "k10", "own"), keys(list));
    }

    @Test
    public void socialCampaignsComeFirstAndEmptyItemsKeepTheList() throws Exception {
        List list = parse("", "{\"Key\":\"a\",\"SocialCPI\":{\"CompleteCount\":3,\"RemainDay\":2}},"
                + "{\"Key\":\"b\",\"Items\":[]},{\"Key\":\"c\",\"SocialCPI\":{}},{\"Key\":\"d\",\"SocialCPI\":null}");
        // Campaigns with a SocialCPI object, even an empty one, move ahead of the rest, and c is
        // placed before a. A null SocialCPI counts as none, and an empty Items array does not drop
        // b.
        assertEquals(List.of("c", "a", "b", "d"), keys(list));
        assertEquals(3, ((Campaign) list.get(1)).getCompleteCount());
        // b has no items, so it has no item name.
        assertNull(((Campaign) list.get(2)).getItemName());
    }

    @Test
    public void installedSigPkgListEntryDropsTheListButKeepsSettings() throws Exception {
        install(ctx, "p.sig");
        assertNotNull(parse(",\"SigPkgList\":\"p.none, p.other\"", "{\"Key\":\"a\"}"));
        // Once any listed signature package is installed the result is null, yet TotalPageIdx from
        // the same response is still applied, as the next line checks.
        assertNull(parse(",\"TotalPageIdx\":4,\"SigPkgList\":\"p.none, p.sig\"", "{\"Key\":\"a\"}"));
        assertEquals(4, AdPopcornManager.getInstance(ctx).getTotalPageIdx());
    }

    @Test
    public void missingCampaignsKeyIsRethrown() {
        // Without a Campaigns key the JSONException reaches the caller instead of being swallowed.
        assertThrows(JSONException.class, () -> CampaignListParser.parseCampaigns(ctx, "{\"Result\":true}"));
    }
}
