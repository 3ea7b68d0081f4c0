/*
 * Lists the device's contacts sorted by display name, loaded in the background through a
 * CursorLoader. When loading finishes, a fixed row with id -1 is placed ahead of the real contacts
 * by merging a MatrixCursor with the loader's cursor, and the merged cursor is swapped into the
 * adapter. The adapter is created in onActivityCreated before loader 0 starts, and the loader
 * callbacks rely on that order.
 */
package app.quiz;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;

import com.belnodex.visionnotes.R;

public class ContactsFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private ContactsCursorAdapter adapter;

	/**
	 * Before Honeycomb the thumbnail column is not available, so _ID fills the third slot. Either
	 * way there are three columns, matching the extra row.
	 */
	public static String[] getContactProjection() {
		String[] projection;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			projection = new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, };
		} else {
			projection = new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.Contacts._ID, };
		}
		return projection;
	}

	public void swapContactsCursor(Loader<Cursor> loader, Cursor cursor) {
		MatrixCursor matrixCursor = new MatrixCursor(getContactProjection());
		// Values follow the projection order, so "-1" lands in the id column and in the third
		// column.
		matrixCursor
				.addRow(new String[] { "-1",
						"The Social Share Row. These parameters have no effect.",
						"-1" });
		Cursor[] cursors = { matrixCursor, cursor };
		Cursor extendedCursor = new MergeCursor(cursors);
		adapter.swapCursor(extendedCursor);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Empty bind arrays: no column-to-view mapping is given to the adapter here.
		String[] uiBindFrom = new String[] {};
		int[] uiBindTo = {};
		adapter = new ContactsCursorAdapter(getActivity(),
				R.layout.contact_list_item, null, uiBindFrom, uiBindTo, 0);
		setListAdapter(adapter);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {
		return new CursorLoader(getActivity()
				.getApplicationContext(),
				ContactsContract.Contacts.CONTENT_URI, getContactProjection(),
				null, null,
				ContactsContract.Contacts.DISPLAY_NAME + " ASC");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		swapContactsCursor(loader, cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Removes the merged cursor, so the adapter keeps no reference to loader data after a
		// reset.
		adapter.swapCursor(null);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
}
