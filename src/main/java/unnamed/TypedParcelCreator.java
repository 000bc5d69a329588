/*
 * Builds objects from field-tagged parcel blocks, with one creator class serving twenty-one
 * classes chosen by the int given at construction. createFromParcel reads where the block ends,
 * then loops: each field header yields an id, known ids are read into locals, unknown ids are
 * skipped, and the locals go to the matching constructor. Branches that keep a Set of the ids seen
 * throw ParcelOverreadException when reading stops past the end, while the rest call
 * skipToBlockEnd instead. newArray uses the same numbering, and any number outside 0 to 19 means
 * RomanescoDetails in both methods.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class TypedParcelCreator implements Parcelable.Creator {
    // Selects which parcelable class this creator builds.
    private final int type;

    /**
     * The number is fixed for the creator's lifetime; RomanescoResult.CREATOR passes 1, so both
     * methods take their case 1 branch for it.
     */
    public TypedParcelCreator(int type) { this.type = type; }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Every branch follows one pattern, and only the ids, the local types and the constructor
        // called differ.
        switch (type) {
            case 0: {
                // readBlockEnd consumes the block header and returns the parcel position where
                // this object's data stops, which bounds the loop below.
                int end = ParcelHelper.readBlockEnd(in);
                // Each local stays null unless its id appears, so missing fields reach the
                // constructor as null.
                String word = null;
                Long value = null;
                ArrayList<RomanescoMetric> metrics = null;
                String phonetic = null;
                Long steps = null;
                Long totalSteps = null;
                RomanescoCount count = null;
                // Each pass consumes one field header and its payload, so the cursor moves forward
                // until it reaches or passes end.
                while (in.dataPosition() < end) {
                    // The header is used twice: getFieldId takes the id from it, and the chosen
                    // read call receives it as well for the payload.
                    int header = in.readInt();
                    // Ids may arrive in any order, and if an id repeats, the later value
                    // overwrites the earlier one.
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            word = ParcelHelper.readString(in, header);
                            break;
                        case 3:
                            // Each list element is built by RomanescoMetric.CREATOR, so nested
                            // blocks are read completely inside this one field.
                            metrics = ParcelHelper.readTypedList(in, header, RomanescoMetric.CREATOR);
                            break;
                        case 4:
                            phonetic = ParcelHelper.readString(in, header);
                            break;
                        case 5:
                            // Ids 5, 6 and 7 use readLongObject, so steps, totalSteps and value
                            // stay null when absent rather than becoming 0.
                            steps = ParcelHelper.readLongObject(in, header);
                            break;
                        case 6:
                            totalSteps = ParcelHelper.readLongObject(in, header);
                            break;
                        case 7:
                            value = ParcelHelper.readLongObject(in, header);
                            break;
                        case 8:
                            count = ParcelHelper.readParcelable(in, header, RomanescoCount.CREATOR);
                            break;
                        default:
                            // Unknown ids are skipped rather than rejected, so a block with extra
                            // ids still parses and those values are dropped.
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                // This branch ends with skipToBlockEnd rather than the exact-end check that the
                // Set-tracking branches below use.
                ParcelHelper.skipToBlockEnd(in, end);
                // Argument order differs from id order: value, read from id 7, goes second, right
                // after word from id 2.
                return new RomanescoItem(word, value, metrics, phonetic, steps, totalSteps, count);
            }
            // Reads what RomanescoResult.writeToParcel writes: ids 2, 3 and 4 for major, minor and
            // status.
            case 1: {
                int end = ParcelHelper.readBlockEnd(in);
                // The ints default to 0, so a block with only id 4 gives major 0 and minor 0,
                // indistinguishable from zeros that were actually sent.
                int major = 0;
                int minor = 0;
                Status status = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            major = ParcelHelper.readInt(in, header);
                            break;
                        case 3:
                            minor = ParcelHelper.readInt(in, header);
                            break;
                        case 4:
                            // The nested Status is read with its own CREATOR, and status stays
                            // null if id 4 never appears.
                            status = ParcelHelper.readParcelable(in, header, Status.CREATOR);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoResult(major, minor, status);
            }
            case 2: {
                int end = ParcelHelper.readBlockEnd(in);
                // A boxed Integer keeps an absent id 2 as null, unlike the int fields of case 1
                // that fall back to 0.
                Integer count = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            count = ParcelHelper.readIntObject(in, header);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoCount(count);
            }
            // Cases 3 and 4 share one layout, a single string at id 2, and differ only in the
            // class they build.
            case 3: {
                int end = ParcelHelper.readBlockEnd(in);
                String label = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            label = ParcelHelper.readString(in, header);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoLabel(label);
            }
            case 4: {
                int end = ParcelHelper.readBlockEnd(in);
                String tag = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            tag = ParcelHelper.readString(in, header);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoTag(tag);
            }
            // Id 3 has no case here, so a field with that id goes to skipUnknownField and its
            // value is not kept.
            case 5: {
                int end = ParcelHelper.readBlockEnd(in);
                String name = null;
                ArrayList<RomanescoLabel> labels = null;
                ArrayList<RomanescoTag> tags = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            name = ParcelHelper.readString(in, header);
                            break;
                        case 4:
                            // labels and tags are typed lists at ids 4 and 5, with each element
                            // built by that element class's CREATOR.
                            labels = ParcelHelper.readTypedList(in, header, RomanescoLabel.CREATOR);
                            break;
                        case 5:
                            tags = ParcelHelper.readTypedList(in, header, RomanescoTag.CREATOR);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoGroup(name, labels, tags);
            }
            // Same word and value pair as ids 2 and 7 of case 0, but here the value sits at id 3.
            case 6: {
                int end = ParcelHelper.readBlockEnd(in);
                String word = null;
                Long value = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            word = ParcelHelper.readString(in, header);
                            break;
                        case 3:
                            value = ParcelHelper.readLongObject(in, header);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoValue(word, value);
            }
            // Two boxed Integers, so rank and ratings can each be null on their own when their id
            // is missing.
            case 7: {
                int end = ParcelHelper.readBlockEnd(in);
                String categoryName = null;
                Integer rank = null;
                Integer ratings = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            categoryName = ParcelHelper.readString(in, header);
                            break;
                        case 3:
                            rank = ParcelHelper.readIntObject(in, header);
                            break;
                        case 4:
                            ratings = ParcelHelper.readIntObject(in, header);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoMetric(categoryName, rank, ratings);
            }
            // Ids start at 1 in this branch, unlike cases 0 to 7, which start at 2, so id 1 here
            // is major rather than skipped.
            case 8: {
                int end = ParcelHelper.readBlockEnd(in);
                int major = 0;
                int minor = 0;
                Intent intent = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 1:
                            major = ParcelHelper.readInt(in, header);
                            break;
                        case 2:
                            minor = ParcelHelper.readInt(in, header);
                            break;
                        case 3:
                            // The Intent is read with the platform Intent.CREATOR inside this
                            // block.
                            intent = ParcelHelper.readParcelable(in, header, Intent.CREATOR);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoIntentResult(major, minor, intent);
            }
            case 9: {
                int end = ParcelHelper.readBlockEnd(in);
                ArrayList<String> strings = null;
                String label = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 1:
                            // readStringList fills strings from id 1, and strings stays null when
                            // that id is missing.
                            strings = ParcelHelper.readStringList(in, header);
                            break;
                        case 2:
                            label = ParcelHelper.readString(in, header);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoStringList(strings, label);
            }
            case 10: {
                int end = ParcelHelper.readBlockEnd(in);
                // count defaults to 0 and metadata to null when their ids are absent.
                int count = 0;
                MetadataInfo metadata = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 1:
                            count = ParcelHelper.readInt(in, header);
                            break;
                        case 2:
                            metadata = ParcelHelper.readParcelable(in, header, MetadataInfo.CREATOR);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoEnvelope(count, metadata);
            }
            case 11: {
                int end = ParcelHelper.readBlockEnd(in);
                // This local named type shadows the creator's field, so inside this case type
                // means the value read from id 1, not the selector.
                int type = 0;
                CallbackInfo callback = null;
                LocationInfo location = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 1:
                            type = ParcelHelper.readInt(in, header);
                            break;
                        case 2:
                            callback = ParcelHelper.readParcelable(in, header, CallbackInfo.CREATOR);
                            break;
                        case 3:
                            // callback and location are nested parcelables at ids 2 and 3, each
                            // left null when its id is missing.
                            location = ParcelHelper.readParcelable(in, header, LocationInfo.CREATOR);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoPayload(type, callback, location);
            }
            // This branch records each id it reads in fields, so the built object can tell an
            // absent value from a sent 0: a block with only ids 3 and 4 gives fields {3, 4}, null
            // options and the two ints as read.
            case 12: {
                int end = ParcelHelper.readBlockEnd(in);
                Set<Integer> fields = new HashSet<>();
                RomanescoOptions options = null;
                int width = 0;
                int height = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            options = ParcelHelper.readParcelable(in, header, RomanescoOptions.CREATOR);
                            // Each id is added only after its read returns, so the Set names just
                            // the ids whose values were read.
                            fields.add(2);
                            break;
                        case 3:
                            width = ParcelHelper.readInt(in, header);
                            fields.add(3);
                            break;
                        case 4:
                            height = ParcelHelper.readInt(in, header);
                            fields.add(4);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                // Instead of skipping to end, this requires reading to stop exactly at end; the
                // loop exits once the cursor reaches end, so this throws only when the last field
                // ran past it, e.g. end 100 and cursor 104 gives a message ending end=100.
                if (in.dataPosition() != end) {
                    // 37 is only the StringBuilder's starting capacity, and the message grows past
                    // it as needed.
                    throw new ParcelOverreadException((new StringBuilder(37))
                            .append("Overread allowed size end=").append(end).toString(), in);
                }
                // width and height are 0 when ids 3 and 4 are absent, and fields is passed along
                // so the object can tell that apart from sent zeros.
                return new RomanescoSetConfig(fields, options, width, height);
            }
            // Same Set-tracking pattern with one int at id 1, so fields is {1} when count was sent
            // and empty otherwise, even if the sent count was 0.
            case 13: {
                int end = ParcelHelper.readBlockEnd(in);
                Set<Integer> fields = new HashSet<>();
                int count = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 1:
                            count = ParcelHelper.readInt(in, header);
                            fields.add(1);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                if (in.dataPosition() != end) {
                    throw new ParcelOverreadException(new StringBuilder(37)
                            .append("Overread allowed size end=").append(end).toString(), in);
                }
                return new RomanescoFlagSet(fields, count);
            }
            case 14: {
                int end = ParcelHelper.readBlockEnd(in);
                String language = null;
                // region starts as an empty string rather than null, so a block without id 3 still
                // gives a non-null region while the other three strings stay null.
                String region = "";
                String script = null;
                String variant = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            language = ParcelHelper.readString(in, header);
                            break;
                        case 3:
                            region = ParcelHelper.readString(in, header);
                            break;
                        case 4:
                            script = ParcelHelper.readString(in, header);
                            break;
                        case 5:
                            variant = ParcelHelper.readString(in, header);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoTextRecord(language, region, script, variant);
            }
            // notifications defaults to false, and fields shows whether that false came from id 4
            // or was never read.
            case 15: {
                int end = ParcelHelper.readBlockEnd(in);
                Set<Integer> fields = new HashSet<>();
                String account = null;
                String inputType = null;
                String name = null;
                boolean notifications = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            account = ParcelHelper.readString(in, header);
                            fields.add(2);
                            break;
                        case 3:
                            inputType = ParcelHelper.readString(in, header);
                            fields.add(3);
                            break;
                        case 4:
                            notifications = ParcelHelper.readBoolean(in, header);
                            fields.add(4);
                            break;
                        case 5:
                            name = ParcelHelper.readString(in, header);
                            fields.add(5);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                // Same exact-end check as case 12, applied to this branch's block.
                if (in.dataPosition() != end) {
                    throw new ParcelOverreadException(new StringBuilder(37)
                            .append("Overread allowed size end=").append(end).toString(), in);
                }
                return new RomanescoOptions(fields, account, inputType, notifications, name);
            }
            // Five fields at ids 2 to 6; the Set lets the built object tell a missing highQuality
            // from a sent false.
            case 16: {
                int end = ParcelHelper.readBlockEnd(in);
                Set<Integer> fields = new HashSet<>();
                String device = null;
                String environment = null;
                String inputMethod = null;
                String language = null;
                boolean highQuality = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            device = ParcelHelper.readString(in, header);
                            fields.add(2);
                            break;
                        case 3:
                            environment = ParcelHelper.readString(in, header);
                            fields.add(3);
                            break;
                        case 4:
                            inputMethod = ParcelHelper.readString(in, header);
                            fields.add(4);
                            break;
                        case 5:
                            language = ParcelHelper.readString(in, header);
                            fields.add(5);
                            break;
                        case 6:
                            highQuality = ParcelHelper.readBoolean(in, header);
                            fields.add(6);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                if (in.dataPosition() != end) {
                    throw new ParcelOverreadException(new StringBuilder(37)
                            .append("Overread allowed size end=").append(end).toString(), in);
                }
                return new RomanescoSettings(fields, device, environment, inputMethod, language, highQuality);
            }
            // As in case 15, account is id 2 and name is id 5, but here id 3 is device and id 4 is
            // inputType, with no boolean field.
            case 17: {
                int end = ParcelHelper.readBlockEnd(in);
                Set<Integer> fields = new HashSet<>();
                String account = null;
                String device = null;
                String inputType = null;
                String name = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            account = ParcelHelper.readString(in, header);
                            fields.add(2);
                            break;
                        case 3:
                            device = ParcelHelper.readString(in, header);
                            fields.add(3);
                            break;
                        case 4:
                            inputType = ParcelHelper.readString(in, header);
                            fields.add(4);
                            break;
                        case 5:
                            name = ParcelHelper.readString(in, header);
                            fields.add(5);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                if (in.dataPosition() != end) {
                    throw new ParcelOverreadException(new StringBuilder(37)
                            .append("Overread allowed size end=").append(end).toString(), in);
                }
                return new RomanescoProfile(fields, account, device, inputType, name);
            }
            // The int level comes first at id 2, which moves account, device and inputType to ids
            // 3 to 5, where case 17 has them at ids 2 to 4.
            case 18: {
                int end = ParcelHelper.readBlockEnd(in);
                Set<Integer> fields = new HashSet<>();
                String account = null;
                String device = null;
                String inputType = null;
                int level = 0;
                boolean enabled = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            level = ParcelHelper.readInt(in, header);
                            fields.add(2);
                            break;
                        case 3:
                            account = ParcelHelper.readString(in, header);
                            fields.add(3);
                            break;
                        case 4:
                            device = ParcelHelper.readString(in, header);
                            fields.add(4);
                            break;
                        case 5:
                            inputType = ParcelHelper.readString(in, header);
                            fields.add(5);
                            break;
                        case 6:
                            enabled = ParcelHelper.readBoolean(in, header);
                            fields.add(6);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                if (in.dataPosition() != end) {
                    throw new ParcelOverreadException(new StringBuilder(37)
                            .append("Overread allowed size end=").append(end).toString(), in);
                }
                // level is passed right after fields, ahead of the three strings, following its id
                // order rather than the order of the locals.
                return new RomanescoConfigSet(fields, level, account, device, inputType, enabled);
            }
            // Ids start at 1 and no ids are tracked, so an absent value gives 0 and absent strings
            // give null, then the branch skips to the block end.
            case 19: {
                int end = ParcelHelper.readBlockEnd(in);
                String key = null;
                int value = 0;
                String extra = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 1:
                            key = ParcelHelper.readString(in, header);
                            break;
                        case 2:
                            value = ParcelHelper.readInt(in, header);
                            break;
                        case 3:
                            extra = ParcelHelper.readString(in, header);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelHelper.skipToBlockEnd(in, end);
                return new RomanescoPair(key, value, extra);
            }
            // Every type outside 0 to 19, including negatives, lands here and builds
            // RomanescoDetails from four strings at ids 2 to 5.
            default: {
                int end = ParcelHelper.readBlockEnd(in);
                Set<Integer> fields = new HashSet<>();
                String name = null;
                String category = null;
                String description = null;
                String icon = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch (ParcelHelper.getFieldId(header)) {
                        case 2:
                            name = ParcelHelper.readString(in, header);
                            fields.add(2);
                            break;
                        case 3:
                            category = ParcelHelper.readString(in, header);
                            fields.add(3);
                            break;
                        case 4:
                            description = ParcelHelper.readString(in, header);
                            fields.add(4);
                            break;
                        case 5:
                            icon = ParcelHelper.readString(in, header);
                            fields.add(5);
                            break;
                        default:
                            ParcelHelper.skipUnknownField(in, header);
                            break;
                    }
                }
                // Same exact-end check as the other Set-tracking branches, thrown with the block
                // end in the message.
                if (in.dataPosition() != end) {
                    throw new ParcelOverreadException(new StringBuilder(37)
                            .append("Overread allowed size end=").append(end).toString(), in);
                }
                return new RomanescoDetails(fields, name, category, description, icon);
            }
        }
    }

    /**
     * Each type number maps to the same class here as in createFromParcel, so a creator's arrays
     * hold the class it builds; size goes straight to the array allocation.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new RomanescoItem[size];
            case 1:
                return new RomanescoResult[size];
            case 2:
                return new RomanescoCount[size];
            case 3:
                return new RomanescoLabel[size];
            case 4:
                return new RomanescoTag[size];
            case 5:
                return new RomanescoGroup[size];
            case 6:
                return new RomanescoValue[size];
            case 7:
                return new RomanescoMetric[size];
            case 8:
                return new RomanescoIntentResult[size];
            case 9:
                return new RomanescoStringList[size];
            case 10:
                return new RomanescoEnvelope[size];
            case 11:
                return new RomanescoPayload[size];
            case 12:
                return new RomanescoSetConfig[size];
            case 13:
                return new RomanescoFlagSet[size];
            case 14:
                return new RomanescoTextRecord[size];
            case 15:
                return new RomanescoOptions[size];
            case 16:
                return new RomanescoSettings[size];
            case 17:
                return new RomanescoProfile[size];
            case 18:
                return new RomanescoConfigSet[size];
            case 19:
                return new RomanescoPair[size];
            // Matches the default of createFromParcel, so any unlisted number pairs
            // RomanescoDetails objects with RomanescoDetails arrays.
            default:
                return new RomanescoDetails[size];
        }
    }
}
