package app.board2;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzdtu;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzdub;
import com.google.android.gms.internal.ads.zzdue;
import com.google.android.gms.internal.ads.zzduf;
import com.google.android.gms.internal.ads.zzekr;
import com.google.android.gms.internal.ads.zzekw;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfde;

import app.async.TaskRunner;
import app.factory.Factory;
import app.inject.Provider2;
import app.registry.Registry;
import app.scheduling.Scheduler;
import app.scheduling.WorkerProvider;
import app.store.Store;
import widget.ButtonActor;
import app.work.Worker;

import java.util.concurrent.Executor;

/** The fields hold different kinds of values depending on the constructor used. */
public final class PresenterFactory implements Factory, zzdtq, zzf {

  /**
   * The value records which constructor made this instance, and so which casts below hold. bind
   * serves the int constructor, get() needs type 2, zzb() type 3 and zza(View) type 4.
   */
  public final int type;
  public Object owner;
  public Object action;
  public Object body;
  public Object head;
  public Object extra;
  /**
   * The bound actors by role: imageView is owner, labelView head, buttonView action, groupView
   * body and extraView extra.
   */
  public Actor imageView, labelView, buttonView, groupView, extraView;

  /**
   * The generic fields stay null until bind runs.
   */
  public PresenterFactory(int type) {
    this.type = type;
  }

  /**
   * Type 0 reads the shop item actors. Any other value reads the dialog actors. A name with no
   * match gives null, and an actor of another class throws ClassCastException.
   */
  public final void bindActors(Group group) {
    bind(group);
    imageView = (Actor) owner;
    labelView = (Actor) head;
    buttonView = (Actor) action;
    groupView = (Actor) body;
    extraView = (Actor) extra;
  }

  public final void bind(Group group) {
    switch (type) {
      case 0:
        head = (Label) group.findActor("coinsLabel");
        action = (ButtonActor) group.findActor("buy");
        extra = (Label) group.findActor("tagLabel");
        body = (Group) group.findActor("tagGroup");
        owner = (Image) group.findActor("img");
        return;
      default:
        head = (Label) group.findActor("titleLabel");
        body = (Group) group.findActor("helpGroup");
        owner = (Image) group.findActor("img");
        extra = (ImageButton) group.findActor("close");
        action = (ButtonActor) group.findActor("confirm");
        return;
    }
  }

  /**
   * The providers are kept unresolved, so each get() call resolves all five again.
   */
  public PresenterFactory(Provider2 provider2, Provider2 provider3, WorkerProvider factory, Provider2 provider4, Provider2 provider5) {
    type = 2;
    this.head = provider2;
    this.extra = provider3;
    this.action = factory;
    this.body = provider4;
    this.owner = provider5;
  }

  @Override
  public Object get() {

    // Every call builds a new Scheduler. The argument order is head, extra, action, body, owner,
    // matching the casts to Executor, Registry, Worker, Store and TaskRunner.
    return new Scheduler(
        (Executor) ((Provider2) head).get(),
        (Registry) ((Provider2) extra).get(),
        (Worker) ((Provider2) action).get(),
        (Store) ((Provider2) body).get(),
        (TaskRunner) ((Provider2) owner).get());
  }

  public PresenterFactory(ca_2 action, la body, Long head, String extra) {
    type = 3;
    owner = this;
    this.action = action;
    this.body = body;
    this.head = head;
    this.extra = extra;
  }

  @Override
  public zzdue zzb() {

    // Needs the instance from the ca_2 constructor. On any other instance, body and head fail
    // these casts.
    la params = (la) body;
    final Long value = (Long) head;
    return zzduf.zza(
        value,
        params.a,
        zzdtu.zzc(params.b),
        (ca_2) action,
        (String) extra);
  }

  public PresenterFactory(zzekr owner, zzcbl head, zzfde extra, zzfcr action, zzekw body) {
    type = 4;
    this.owner = owner;
    this.head = head;
    this.extra = extra;
    this.action = action;
    this.body = body;
  }

  @Override
  public zzdua zza() {

    la params = (la) body;
    final Long value = (Long) head;
    return zzdub.zza(
        value,
        params.a,
        zzdtu.zzc(params.b),
        (ca_2) action,
        (String) extra);
  }

  /**
   * Needs the type 4 constructor. Passes extra, action, the view and body to owner's d, then hands
   * the result to head.
   */
  @Override
  public void zza(View view) {

    zzekw bodyValue = (zzekw) body;
    Object result = ((zzekr) owner).d.zza((zzfde) extra, (zzfcr) action, view, bodyValue);
    ((zzcbl) head).zzc(result);
  }

  /**
   * These two callbacks do no work.
   */
  @Override
  public void zzb_3() {
  }

  @Override
  public void zzc() {
  }
}
