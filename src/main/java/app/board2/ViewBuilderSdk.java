// Holds the SDK part of ViewBuilder that can't compile here (moved out verbatim; kept out of the build).
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdgw;
import com.google.android.gms.internal.ads.zzdgx;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiw;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzekt;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;
import widget.ButtonActor;

class ViewBuilderSdk {
    static class ViewBuilder implements zzdgw {

	/**
	 * The six fields are the values zzh hands to the na constructor. Only numLabel comes from a
	 * constructor; the rest come from the setters.
	 */
	private ca_2 numLabel;
	private zzezp close;
	private zzfam coin;
	private zzekt buy;
	private zzddc decr;
	private zzcwv incr;

	/**
	 * numLabel holds the component that zzh passes first to the na constructor.
	 */
	public ViewBuilder(ca_2 component) {
		this.numLabel = component;
	}

	/**
	 * Each setter replaces any earlier value and returns this, so the calls can be chained.
	 */
	@Override
	public final zzcwr zza(zzezp value) {
		this.close = value;
		return this;
	}

	@Override
	public final zzcwr zzb(zzfam value) {
		// Calling a setter again after zzh does not change the na already built, since na got the
		// earlier references; it only affects the next zzh.
		this.coin = value;
		return this;
	}

	@Override
	public final zzdgw zzc(zzekt value) {
		this.buy = value;
		return this;
	}

	@Override
	public final zzdgw zzd(zzddc value) {
		this.decr = value;
		return this;
	}

	@Override
	public final zzdgw zze(zzcwv value) {
		this.incr = value;
		return this;
	}

	@Override
	public final zzdgx zzh() {
		// Only decr, incr and buy go through zzhbk.zzc. coin and close are passed on as they are,
		// possibly null.
		zzhbk.zzc((zzddc) this.decr, zzddc.class);
		zzhbk.zzc((zzcwv) this.incr, zzcwv.class);
		zzhbk.zzc((zzekt) this.buy, zzekt.class);
		// Four new modules are created on every call, so repeated builds never share them.
		zzcug firstModule = new zzcug();
		zzfes secondModule = new zzfes();
		zzcwb thirdModule = new zzcwb();
		zzdtc fourthModule = new zzdtc();
		// The fields are read into locals once after the checks, so na receives the same values
		// that zzhbk.zzc saw.
		zzddc decrValue = (zzddc) this.decr;
		zzcwv incrValue = (zzcwv) this.incr;
		// zzeiy.zza() is called afresh on every build.
		zzeiw created = zzeiy.zza();
		zzekt buyValue = (zzekt) this.buy;
		zzfam coinValue = (zzfam) this.coin;
		zzezp closeValue = (zzezp) this.close;
		ca_2 component = (ca_2) this.numLabel;
		// Argument order is: component, the four new modules, decr, incr, the zzeiy result, buy,
		// coin, close. It differs from the order the setters are declared in.
		return new na(component, firstModule, secondModule, thirdModule, fourthModule, decrValue, incrValue, created, buyValue, coinValue, closeValue);
	}

	/**
	 * numLabel starts null here. zzh would pass that null on as the component.
	 */
	public ViewBuilder() {
	}
}
}
