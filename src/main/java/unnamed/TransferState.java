/*
 * Parcelable holder of transfer lists, an array of result records, a count and a label, written to
 * and read from a Parcel field by field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class TransferState implements Parcelable
{
	/**
	 * Android uses CREATOR to rebuild instances when unparcelling; here that work is delegated to
	 * RecordCreator.
	 */
	public static final Parcelable.Creator<TransferState> CREATOR = 
			(Parcelable.Creator) new RecordCreator(3);
	
	int count;
	
	String label = null;
	
	ArrayList<String> keys = new ArrayList<String>();
	
	ArrayList<EntryRecord> entries = new ArrayList<EntryRecord>();
	
	ArrayList<String> names = new ArrayList<String>();
	
	/**
	 * apps, packageNames, signatureNames, items and results start as null under the no-argument
	 * constructor. Parcel writes a null list or array as a null marker and reads it back as null.
	 */
	ArrayList<AppRecord> apps;
	
	ArrayList<Bundle> bundles = new ArrayList<Bundle>();
		
	ArrayList<String> packageNames;

	ArrayList<String> signatureNames;

	ArrayList<Bundle> items;
	
	ResultRecord[] results;

	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// The write order must match the read order in the Parcel constructor exactly. Inserting
		// or reordering a field on only one side misaligns every later read.
		parcel.writeTypedList(apps);
		parcel.writeStringList(packageNames);
		parcel.writeStringList(signatureNames);
		parcel.writeTypedArray(results, flags);
		parcel.writeInt(count);
		parcel.writeString(label);
		parcel.writeStringList(keys);
		parcel.writeTypedList(entries);
		parcel.writeStringList(names);
		parcel.writeTypedList(bundles);
		parcel.writeTypedList(items);
	}
	
	public TransferState()
	{
		
	}

	public TransferState(Parcel parcel)
	{
		apps = parcel.createTypedArrayList(AppRecord.CREATOR);
		packageNames = parcel.createStringArrayList();
		signatureNames = parcel.createStringArrayList();
		results = parcel.createTypedArray(ResultRecord.CREATOR);
		count = parcel.readInt();
		label = parcel.readString();
		keys = parcel.createStringArrayList();
		entries = parcel.createTypedArrayList(EntryRecord.CREATOR);
		names = parcel.createStringArrayList();
		bundles = parcel.createTypedArrayList(Bundle.CREATOR);
		items = parcel.createTypedArrayList(Bundle.CREATOR);
	}
}
