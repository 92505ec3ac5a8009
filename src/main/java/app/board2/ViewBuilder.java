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

/** The fields hold either bound actors or builder values, depending on how the instance is used. */
public final class ViewBuilder implements zzdgw {
	/**
	 * An instance is used either for bind, which fills the fields with actors, or as a builder
	 * whose setters fill them with module values. Do not mix the two uses on one instance.
	 */
	public Object close;
	public Object buy;
	public Object coin;
	public Object decr, incr;
	public Object numLabel;
	/**
	 * The bound actors by role: minusButton is decr, plusButton incr, countLabel numLabel and
	 * buyButton buy.
	 */
	public Actor minusButton, plusButton, countLabel, buyButton;

	public ViewBuilder() {
	}

	/**
	 * numLabel holds the component that zzh passes first to the na constructor.
	 */
	public ViewBuilder(ca_2 component) {
		this.numLabel = component;
	}

	public final void bindActors(Group group) {
		bind(group);
		minusButton = (Actor) decr;
		plusButton = (Actor) incr;
		countLabel = (Actor) numLabel;
		buyButton = (Actor) buy;
	}

	/**
	 * Overwrites every field with actors, which replaces any builder values already set.
	 */
	public final void bind(Group group) {
		numLabel = (Label) group.findActor("numLabel");
		coin = (Image) group.findActor("coin");
		close = (ImageButton) group.findActor("close");
		decr = (ImageButton) group.findActor("decr");
		incr = (ImageButton) group.findActor("incr");
		buy = (ButtonActor) group.findActor("buy");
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
		zzddc decrValue = (zzddc) this.decr;
		zzcwv incrValue = (zzcwv) this.incr;
		zzeiw created = zzeiy.zza();
		zzekt buyValue = (zzekt) this.buy;
		zzfam coinValue = (zzfam) this.coin;
		zzezp closeValue = (zzezp) this.close;
		ca_2 component = (ca_2) this.numLabel;
		return new na(component, firstModule, secondModule, thirdModule, fourthModule, decrValue, incrValue, created, buyValue, coinValue, closeValue);
	}

	/**
	 * numLabel starts null here. zzh would pass that null on as the component.
	 */
	public ViewBuilder() {
	}
}
