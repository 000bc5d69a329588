/*
 * Feeds the restore choice list, whose row objects are RestoreChoice2 choices, an apps row marked
 * by EmptyMarker, or EmptyMarkerTwo spacers. getView binds titles, summaries, dividers and
 * checkboxes from the row objects and from counters on the listener, which it casts to
 * RestoreChoiceFragment for the apps row. Checkbox changes and row clicks write back to the
 * choices or to the fragment's app selections, then refresh the list and notify the listener. The
 * rows list is kept as given rather than copied, so changes to the choices show on the next
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class RestoreChoiceAdapter2 extends BaseAdapter implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
   private static final TagLogger logger = new TagLogger("RestoreChoiceAdapter");
   private final Context context;
   private final SelectionListener listener;
   private final MigrationSession session;
   /**
    * Holds mixed row objects; each method decides what to do by instanceof checks on them.
    */
   private final List<Object> rows;


   public RestoreChoiceAdapter2(Context context, SelectionListener listener, MigrationSession session, List<Object> rows) {
      this.context = context;
      this.listener = listener;
      this.session = session;
      this.rows = rows;
   }

   @Override
   public final int getCount() {
      return this.rows.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.rows.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   /**
    * Spacers get their own type 0, so a recycled view passed to getView for a type 1 row is always
    * an inflated row with a RowHolder tag.
    */
   @Override
   public final int getItemViewType(int position) {
      if(this.getItem(position) instanceof EmptyMarkerTwo) {
         return 0;
      }

      return 1;
   }

   @Override
   public final int getViewTypeCount() {
      return 2;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      // A spacer gets a fresh empty View on each call and never uses the recycled one.
      if(this.getItem(position) instanceof EmptyMarkerTwo) {
         return new View(this.context);
      }

      // Only newly inflated views get a RowHolder; recycled views already carry one in their tag.
      // Every field is reset below because a recycled view may have shown another row.
      if(view == null) {
         view = LayoutInflater.from(this.context).inflate(2131558503, parent, false);
         RowHolder newHolder = new RowHolder((char[])null);
         newHolder.title = (TextView)view.findViewById(2131362183);
         newHolder.summary = (TextView)view.findViewById(2131362180);
         newHolder.divider = view.findViewById(2131362279);
         newHolder.checkBox = (CheckBox)view.findViewById(2131362000);
         Object newCheckBox = newHolder.checkBox;
         Object rowItem = this.getItem(position);
         ((CheckBox)newCheckBox).setTag(rowItem);
         view.setTag(newHolder);
         TextHelper.applyDefaultStyle(view);
         SetupStatsUtil.applyConfiguredPadding(view);
      }

      Object item = this.getItem(position);
      if(item instanceof RestoreChoice2) {
         RestoreChoice2 choice = (RestoreChoice2)item;
         // The checkbox listener is detached while the box is set from choice.selected, so binding
         // does not fire onCheckedChanged and loop back into notifyDataSetChanged.
         RowHolder holder = (RowHolder)view.getTag();
         Object title = holder.title;
         int labelResId = choice.category.labelResId;
         ((TextView)title).setText(labelResId);
         // describe runs twice per bind; an empty result hides the summary line.
         if(choice.describe(this.context).isEmpty()) {
            ((TextView)holder.summary).setVisibility(View.GONE);
         } else {
            ((TextView)holder.summary).setVisibility(View.VISIBLE);
            Object summary = holder.summary;
            String description = choice.describe(this.context);
            ((TextView)summary).setText(description);
         }

         Object divider = holder.divider;
         int dividerVisibility;
         // Ordinal 1 shows the divider only for a photo batch, whose row opens a picker on click;
         // ordinal 19 shows it when more than one session item is selected. INVISIBLE keeps the
         // divider's space in the layout.
         switch(choice.category.ordinal()) {
         case 1:
            dividerVisibility = choice.isPhotoBatch() ? View.VISIBLE : View.INVISIBLE;
            break;
         case 19:
            dividerVisibility = this.session.getSelectedItemCount() > 1 ? View.VISIBLE : View.INVISIBLE;
            break;
         default:
            dividerVisibility = View.INVISIBLE;
         }

         ((View)divider).setVisibility(dividerVisibility);
         ((CheckBox)holder.checkBox).setVisibility(View.VISIBLE);
         ((CheckBox)holder.checkBox).setTag(choice);
         ((CheckBox)holder.checkBox).setOnCheckedChangeListener(null);
         ((CheckBox)holder.checkBox).setChecked(choice.selected);
         ((CheckBox)holder.checkBox).setOnCheckedChangeListener(this);
         CharSequence titleText = ((TextView)holder.title).getText();
         ((CheckBox)holder.checkBox).setContentDescription(titleText);
         // A disabled row is greyed out, its checkbox cannot be used, and onItemClick ignores it.
         view.setEnabled(choice.enabled);
         ((TextView)holder.title).setEnabled(choice.enabled);
         ((TextView)holder.summary).setEnabled(choice.enabled);
         ((CheckBox)holder.checkBox).setEnabled(choice.enabled);
      } else if(item instanceof EmptyMarker) {
         RowHolder holder = (RowHolder)view.getTag();
         // The divider and checkbox show only when permission states exist and
         // SelectionCounts.count gives more than zero for them.
         dpm<AppEntry, Boolean> permissionStates = this.session.getPermissionStates();
         boolean hasApps = permissionStates != null && SelectionCounts.count(permissionStates) > 0;
         RestoreChoiceFragment fragment = (RestoreChoiceFragment)this.listener;
         int appCount = fragment.appCount;
         int selectedAppCount = fragment.selectedAppCount;
         ((TextView)holder.title).setText(2131886519);
         ((TextView)holder.summary).setVisibility(View.VISIBLE);
         Object summary = holder.summary;
         String summaryText;
         // A selectedAppCount of -1 gets its own text and a disabled, unchecked box, and 0 picks
         // text by whether there are any apps. Otherwise a plural is used, one resource when only
         // some apps are selected and another for all; for example, 3 of 5 uses the partial form
         // and 5 of 5 the full one.
         switch(selectedAppCount) {
         case -1:
            summaryText = this.context.getString(2131886115);
            break;
         case 0:
            summaryText = this.context.getString(appCount == 0 ? 2131886118 : 2131886117);
            break;
         default:
            int pluralsId = selectedAppCount < appCount ? 2131755009 : 2131755008;
            summaryText = this.context.getResources().getQuantityString(pluralsId, selectedAppCount, Integer.valueOf(selectedAppCount));
            break;
         }

         ((TextView)summary).setText(summaryText);
         int visibility = hasApps ? View.VISIBLE : View.GONE;
         ((View)holder.divider).setVisibility(visibility);
         ((CheckBox)holder.checkBox).setVisibility(visibility);
         ((CheckBox)holder.checkBox).setTag(item);
         ((CheckBox)holder.checkBox).setEnabled(selectedAppCount != -1);
         ((CheckBox)holder.checkBox).setOnCheckedChangeListener(null);
         ((CheckBox)holder.checkBox).setChecked(selectedAppCount > 0);
         CharSequence titleText = ((TextView)holder.title).getText();
         ((CheckBox)holder.checkBox).setContentDescription(titleText);
         ((CheckBox)holder.checkBox).setOnCheckedChangeListener(this);
      } else {
         logger.error("Unexpected item in the restore choice list");
      }

      return view;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      TaggedLogger log = logger;
      log.verbose("onCheckedChanged: %s", checked);
      Object tag = button.getTag();
      // A choice row stores the new state on its model. Checking or unchecking SMS also selects
      // and enables, or deselects and disables, every MMS_ATTACHMENTS row, so the two always
      // change together.
      if(tag instanceof RestoreChoice2) {
         RestoreChoice2 choice = (RestoreChoice2)tag;
         choice.selected = checked;
         if(choice.category.equals(TransferCategory.SMS)) {
            for(Object row : this.rows) {
               if(row instanceof RestoreChoice2) {
                  RestoreChoice2 other = (RestoreChoice2)row;
                  if(other.category.equals(TransferCategory.MMS_ATTACHMENTS)) {
                     other.selected = checked;
                     other.enabled = checked;
                  }
               }
            }
         }

         this.notifyDataSetChanged();
         this.listener.onSelectionChanged();
         return;
      }

      // The apps row toggles all apps at once; when the fragment's session has no permission
      // states, only the list refresh happens.
      if(tag instanceof EmptyMarker) {
         SelectionListener currentListener = this.listener;
         RestoreChoiceFragment fragment = (RestoreChoiceFragment)currentListener;
         dpm<AppEntry, Boolean> permissionStates = fragment.restoreSession.getPermissionStates();
         if(permissionStates != null) {
            Map selections;
            // Checking again brings back the saved appSelections if there are any; otherwise every
            // app is selected.
            if(checked) {
               selections = fragment.appSelections;
               if(selections == null) {
                  selections = new HashMap<>();
                  Iterator iterator = permissionStates.keySet().iterator();

                  while(iterator.hasNext()) {
                     selections.put((AppEntry)iterator.next(), Boolean.valueOf(true));
                  }
               }
            } else {
               // Remember the current selection so it can be restored when checked again.
               if(permissionStates.containsValue(Boolean.valueOf(true))) {
                  fragment.appSelections = dpm.d(permissionStates);
               }

               selections = new HashMap<>();
               Iterator iterator = permissionStates.keySet().iterator();

               while(iterator.hasNext()) {
                  AppEntry entry = (AppEntry)iterator.next();
                  // Unchecking clears every app.
                  selections.put(entry, Boolean.valueOf(false));
               }
            }

            ((PermissionWriter)((FragmentInstance)currentListener).w()).setPermissionStates(selections);
            // Counts and the extra size are recomputed from the new map before the fragment is
            // told, so the redrawn row shows matching numbers.
            fragment.selectedAppCount = RestoreChoiceFragment.countSelected(selections);
            fragment.appCount = RestoreChoiceFragment.countTotal(selections);
            if(selections == null) {
               fragment.extraSize = 0L;
            } else {
               fragment.extraSize = ApkDetailsManager.calculateTotalSize(fragment.restoreSession, selections);
            }

            fragment.onSelectionChanged();
         }

         this.notifyDataSetChanged();
      }
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Routes each click by row type; a click changes a choice only by toggling its checkbox,
      // which in turn runs onCheckedChanged.
      TaggedLogger log = logger;
      log.verbose("Detected user click at position # %d", position);
      Object item = parent.getItemAtPosition(position);
      if(item == null) {
         log.warning("Received a user click on a null item, ignoring.");
         return;
      }

      // When apps are present the click opens app selection, when selectedAppCount is -1 it shows
      // a toast, and otherwise it does nothing.
      if(item instanceof EmptyMarker) {
         RestoreChoiceFragment fragment = (RestoreChoiceFragment)this.listener;
         if(fragment.appCount > 0) {
            fragment.getNavigator().openAppSelection();
            return;
         }

         if(fragment.selectedAppCount == -1) {
            Toast.makeText(this.context, 2131886116, 0).show();
            return;
         }
      } else {
         if(!(item instanceof RestoreChoice2)) {
            log.warning("Received a user click on a non-actionable item of type %s, ignoring.",
                  item.getClass().getSimpleName());
            return;
         }

         RestoreChoice2 choice = (RestoreChoice2)item;
         // An ESIM row with more than one selected session item opens a dialog instead of
         // toggling.
         if(choice.category.equals(TransferCategory.ESIM)) {
            if(this.session.getSelectedItemCount() > 1) {
               SelectionListener currentListener = this.listener;
               new MultipleNumbersDialog().l(((FragmentInstance)currentListener).host, "multiple_numbers_transfer_dialog");
               return;
            }

            if(choice.enabled) {
               ((CheckBox)((RowHolder)view.getTag()).checkBox).toggle();
               return;
            }
         } else {
            // A photo batch opens the photo picker instead of toggling its checkbox.
            if(choice.isPhotoBatch()) {
               ((RestoreChoiceFragment)this.listener).getNavigator().openPhotoSelection();
               return;
            }

            if(choice.enabled) {
               ((CheckBox)((RowHolder)view.getTag()).checkBox).toggle();
               return;
            }
         }
      }
   }
}
