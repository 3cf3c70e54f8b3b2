/*
 * Tests the provider classes directly on the database DatabaseManager opens under the name
 * "providers", with rows put in by hand: which language columns are read, how favourites tie to an
 * exposition, how rubricators group by category, and how an exhibitor's scheme_pos JSON places it
 * on scheme images.
 */
package com.dranomex.leader.parkzoo.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dranomex.leader.parkzoo.utils.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final SQLiteDatabase mDb = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), "providers").getDb();

    /**
     * Takes column and value in turns and stores every value as text through String.valueOf,
     * leaving SQLite's column types to convert; insertOrThrow raises on a failed insert such as a
     * duplicate _id.
     */
    private void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        mDb.insertOrThrow(table, null, values);
    }

    @Test
    public void russianReadsTheUnsuffixedColumnsAndEveryOtherLanguageTheEnglishOnes() {
        insert("Expositions", "_id", 1, "short_name", "Выставка", "short_name_en", "Show", "is_visitor", 1);
        insert("Companies", "_id", 5, "name", "Фирма", "name_en", "Firm");

        // "ru" reads the unsuffixed columns while "de", like "en", reads the _en ones; is_visitor
        // 1 still leaves isAvailableAsForManager false, and an unknown id gives null.
        assertEquals("Выставка", new ExpositionProvider(mDb, "ru").select(1).getShortName("ru"));
        assertEquals("Show", new ExpositionProvider(mDb, "de").select(1).getShortName("de"));
        assertEquals("Фирма", new CompanyProvider(mDb, "ru").select(5).getNameLocalized());
        assertEquals("Firm", new CompanyProvider(mDb, "en").select(5).getNameLocalized());
        assertFalse(new ExpositionProvider(mDb, "en").select(1).isAvailableAsForManager());
        assertNull(new ExpositionProvider(mDb, "en").select(2));
    }

    @Test
    public void aFavouriteBelongsToOneExposition() {
        insert("Companies", "_id", 5, "name", "Firm");
        FavCompProvider favCompProvider = new FavCompProvider(mDb, "en");

        favCompProvider.replace(new FavComp(1, 5));
        // Replacing the same pair twice raises no error, and a single deleteByCompanyId later
        // clears it.
        favCompProvider.replace(new FavComp(1, 5));
        Company company = new CompanyProvider(mDb, "en").select(5);
        assertTrue(company.isFavorite(1));
        // The favourite is stored for exposition 1, so the same company asked about exposition 2
        // is not one.
        assertFalse(company.isFavorite(2));

        favCompProvider.deleteByCompanyId(1, 5);
        assertFalse(new CompanyProvider(mDb, "en").select(5).isFavorite(1));
    }

    @Test
    public void rubricatorsAreGroupedUnderTheExpositionsCategories() {
        insert("Rubricators", "_id", 1, "company_id", 5, "directory_id", 11, "directory_pid", 10);
        insert("Rubricators", "_id", 2, "company_id", 5, "directory_id", 12, "directory_pid", 10);
        insert("Rubricators", "_id", 3, "company_id", 5, "directory_id", 31, "directory_pid", 30);
        insert("Rubricators", "_id", 4, "company_id", 6, "directory_id", 13, "directory_pid", 10);
        insert("Directories", "_id", 11, "parent_id", 10, "title", "Кошки", "title_en", "Cats");
        insert("Directories", "_id", 12, "parent_id", 10, "title", "Собаки", "title_en", "Dogs");
        insert("Directories", "_id", 13, "parent_id", 10, "title", "Птицы", "title_en", "Birds");

        // Only company 5's rows whose directory_pid is in the set are kept, keyed by that parent:
        // 11 and 12 under 10, while 31 (parent 30) and company 6's 13 drop out, and 20, with no
        // rows, gets no key.
        HashMap<Long, HashSet<Long>> groups = new RubricatorProvider(mDb, "en")
                .selectByCompanyId(5, new LinkedHashSet<>(Arrays.asList(10L, 20L)));

        assertEquals(1, groups.size());
        assertEquals(new HashSet<>(Arrays.asList(11L, 12L)), groups.get(10L));
        // Narrowed to ids 11 and 12, category 10 gives two directories, leaving out 13 that also
        // sits under it.
        assertEquals(2, new DirectoryProvider(mDb, "en").selectAllFromCategory(10, "_id", groups.get(10L)).size());
        assertEquals("Собаки", new DirectoryProvider(mDb, "ru").select(12).getTitle("ru"));
    }

    @Test
    public void schemePositionsPlaceStandsAndIslandsOnTheirImages() {
        // scheme_id may be a number or, on the island, a string; both are read.
        insert("Exhibitors", "company_id", 5, "exposition_id", 1, "scheme_pos", "{\"scheme_id\": 401, \"dop_island\": {\"scheme_id\": \"402\"}}");
        insert("Exhibitors", "company_id", 6, "exposition_id", 1, "scheme_pos", "");
        insert("Exhibitors", "company_id", 7, "exposition_id", 1, "scheme_pos", "not json");
        ExhibitorProvider exhibitorProvider = new ExhibitorProvider(mDb, "en");

        Exhibitor stand = exhibitorProvider.select(1, 5);
        assertEquals(401, stand.getSchemeId());
        assertTrue(stand.shouldAddToMap(401));
        assertTrue(stand.shouldAddToMap(402));
        assertFalse(stand.shouldAddToMap(403));
        // Empty and unparsable scheme_pos both give -1 without an exception; exposition 2 has no
        // row for company 5, hence null.
        assertEquals(-1, exhibitorProvider.select(1, 6).getSchemeId());
        assertEquals(-1, exhibitorProvider.select(1, 7).getSchemeId());
        assertFalse(exhibitorProvider.select(1, 7).shouldAddToMap(401));
        assertNull(exhibitorProvider.select(2, 5));
        // Two of the three rows count here though only one has a parsed scheme id, so this count
        // does not follow from parsing.
        assertEquals(2, exhibitorProvider.selectExhibitorsWithSchemePos(1).size());
        assertTrue(exhibitorProvider.hasSchemePos(1));
        assertFalse(exhibitorProvider.hasSchemePos(2));
    }
}
