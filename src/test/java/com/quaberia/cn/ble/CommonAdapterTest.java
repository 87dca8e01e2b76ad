/*
 * Drives CommonAdapter through a small subclass that binds each string into a row's name text, and
 * checks the adapter's shape by reading its view type at every position as hex. Tests that need
 * real view holders put the adapter in a RecyclerView that is measured and laid out at 480 by 1600
 * pixels, so rows get bound and a load-more request can fire during layout. Load-more requests are
 * counted through a listener whose count lives in a one-element array the test also reads. Each
 * test builds its own adapter, so no state passes between tests.
 */
package com.quaberia.cn.ble;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaberia.cn.ble.utils.CommonAdapter;
import com.quaberia.cn.ble.utils.CommonViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list adapter's rows, header, footer, empty view, load more and item clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    /**
     * Binds each item's string into the list_item row's device_text_name view, which is the text
     * the click test reads back.
     */
    private static class TextAdapter extends CommonAdapter<String> {
        TextAdapter(List<String> data) {
            super(RuntimeEnvironment.getApplication(), R.layout.list_item, data);
        }

        @Override
        protected void convert(CommonViewHolder helper, String item, int position) {
            helper.setText(R.id.device_text_name, item);
        }
    }

    /**
     * A bare view that stands for a header, footer, empty or loading view; its content never
     * matters, only which slot the adapter gives it.
     */
    private static View view() {
        return new View(RuntimeEnvironment.getApplication());
    }

    /**
     * Exact measure specs fix the list at 480 by 1600 pixels, so layout creates holders for the
     * visible rows; without measure and layout, findViewHolderForAdapterPosition would find no
     * holder.
     */
    private static RecyclerView laidOut(CommonAdapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Lists each adapter position's view type in hex, separated by spaces; two rows between a
     * header and a footer read "111 0 0 333". trim drops the last space, and an adapter with no
     * items gives an empty string.
     */
    private static String types(CommonAdapter<?> adapter) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.append(Integer.toHexString(adapter.getItemViewType(i))).append(' ');
        }
        return types.toString().trim();
    }

    /** Listens for load-more requests; the first element counts them. */
    private static int[] countLoadMoreRequests(CommonAdapter<?> adapter) {
        // An array rather than an int so that the anonymous listener can increment a value that
        // the caller still holds and reads.
        final int[] requests = {0};
        adapter.setOnLoadMoreListener(new CommonAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requests[0]++;
            }
        });
        return requests;
    }

    @Test
    public void headerAndFooterFrameTheRowsAndClicksGiveDataIndexes() {
        TextAdapter adapter = new TextAdapter(Arrays.asList("a", "b"));
        adapter.addHeaderView(view());
        adapter.addFooterView(view());
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
        });
        assertEquals("111 0 0 333", types(adapter));

        RecyclerView list = laidOut(adapter);
        // Adapter position 2 is row "b", because the header takes position 0, yet the click
        // listener gets 1, the row's index in the data.
        View secondRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("b", ((TextView) secondRow.findViewById(R.id.device_text_name)).getText().toString());
        secondRow.performClick();
        assertEquals(Arrays.asList(1), clicked);

        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // Inserting at data index 0 reports the insertion at adapter position 1, below the header,
        // as the observer records.
        adapter.add(0, "z");
        assertEquals("inserted under the header", Arrays.asList(1), inserted);
        // Reloading the same list keeps the header and footer, which now frame three rows.
        adapter.setNewData(adapter.getData());
        assertEquals("111 0 0 0 333", types(adapter));
    }

    @Test
    public void emptyViewStandsAloneOrUnderTheHeader() {
        // Null data is taken as empty, and with no header the empty view is the only item.
        TextAdapter alone = new TextAdapter(null);
        alone.setEmptyView(view());
        assertEquals("555", types(alone));
        // A single appended row is enough for the empty view's slot to disappear.
        alone.appendData("a");
        assertEquals("one row is no longer empty", "0", types(alone));

        TextAdapter underHeader = new TextAdapter(null);
        underHeader.addHeaderView(view());
        // The true flag lets the empty view show below the header; without it, as in headerOnly
        // below, only the header shows.
        underHeader.setEmptyView(true, view());
        assertEquals("111 555", types(underHeader));

        TextAdapter headerOnly = new TextAdapter(null);
        headerOnly.addHeaderView(view());
        headerOnly.setEmptyView(view());
        assertEquals("111", types(headerOnly));
    }

    @Test
    public void loadMoreRowAsksOnceUntilTheNextPageArrives() {
        TextAdapter adapter = new TextAdapter(Arrays.asList("a", "b"));
        final int[] requests = countLoadMoreRequests(adapter);
        // Two items fall short of the page of three passed here, so no loading slot follows the
        // rows.
        adapter.openLoadMore(3, true);
        assertEquals("a short first page shows no loading row", "0 0", types(adapter));

        // Three items fill the page, so with a loading view set a loading slot follows the rows.
        adapter.appendData("c");
        adapter.setLoadingView(view());
        assertEquals("0 0 0 222", types(adapter));
        RecyclerView list = laidOut(adapter);
        // notifyDataSetChanged and a fresh layout bind the loading slot, and binding it asks for
        // the next page once.
        adapter.notifyDataSetChanged();
        list.layout(0, 0, 480, 1600);
        assertEquals(1, requests[0]);

        // With false passed along with the new page, six rows show with no loading slot, and
        // laying out again asks for nothing more.
        adapter.notifyDataChangedAfterLoadMore(Arrays.asList("d", "e", "f"), false);
        list.layout(0, 0, 480, 1600);
        assertEquals("0 0 0 0 0 0", types(adapter));
        assertEquals(1, requests[0]);
    }

    @Test
    public void loadingRowTakesTheFooterSlotWithoutALoadingViewSet() {
        TextAdapter adapter = new TextAdapter(Arrays.asList("a", "b"));
        adapter.addFooterView(view());
        final int[] requests = countLoadMoreRequests(adapter);
        // Two items fill the page of two; with no loading view set, the loading slot still comes
        // after the rows, and the footer's slot no longer shows.
        adapter.openLoadMore(2, true);
        assertEquals("0 0 222", types(adapter));
        // Laying out binds that slot, which counts as one load-more request.
        laidOut(adapter);
        assertEquals(1, requests[0]);
    }
}
