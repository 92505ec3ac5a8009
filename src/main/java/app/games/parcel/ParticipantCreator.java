/*
 * Parcel creator for ParticipantEntity that defers to the inherited unparceling when
 * GamesDowngradeableSafeParcel.zzp accepts the unparcel client version or ParticipantEntity may be
 * unparcelled safely, and otherwise returns an empty ParticipantEntity without reading the parcel.
 */
package app.games.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.DowngradeableSafeParcel;
import com.google.android.gms.games.internal.GamesDowngradeableSafeParcel;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import com.google.android.gms.games.multiplayer.zzb;

public final class ParticipantCreator extends zzb {
	
	@Override
	public ParticipantEntity createFromParcel(Parcel parcel) {
		Parcelable.Creator<ParticipantEntity> creator = ParticipantEntity.CREATOR;
		if( GamesDowngradeableSafeParcel.zzp(DowngradeableSafeParcel.getUnparcelClientVersion()) || 
				DowngradeableSafeParcel.canUnparcelSafely(ParticipantEntity.class.getCanonicalName()) ) {
			return super.createFromParcel(parcel);
		} else {
			return new ParticipantEntity();
		}
	}

}
