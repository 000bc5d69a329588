package unnamed

import androidx.work.Data

/** The map's entries as the input of a unit of work. */
fun Map<String, Any?>.toWorkData(): Data = Data(this)
