// Holds the SDK part of PresenterFactory that can't compile here (moved out verbatim; kept out of the build).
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

class PresenterFactorySdk {
    static class PresenterFactory implements Factory, zzdtq, zzf {

  /**
   * The providers are kept unresolved, so each get() call resolves all five again.
   */
  public PresenterFactory(Provider2 provider2, Provider2 provider3, WorkerProvider factory, Provider2 provider4, Provider2 provider5) {
    // type tells which constructor built the instance: 2 here, 3 for the ca_2 form and 4 for the
    // zzekr form. Each form only suits the methods that cast its own field types.
    type = 2;
    this.head = provider2;
    this.extra = provider3;
    // action holds a WorkerProvider, yet get() casts it to Provider2 and its result to Worker, so
    // the provider passed here must also be a Provider2.
    this.action = factory;
    this.body = provider4;
    this.owner = provider5;
  }

  /**
   * Throws ClassCastException when the fields do not hold providers. In the type 3 form head is a
   * Long, so the first cast always fails there.
   */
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
    // This form is given no owner, so owner is pointed at the instance itself rather than left
    // null.
    owner = this;
    this.action = action;
    this.body = body;
    // head must stay a Long and body an la, because zzb and zza both cast them back and read the
    // la's a and b.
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

  /**
   * Builds the same arguments as zzb, with only params.b going through zzdtu.zzc, but hands them
   * to zzdub.zza. It too needs a type 3 instance.
   */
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

    // These casts throw ClassCastException whenever the fields do not hold the type 4 objects, so
    // owner's d is never reached on the other forms.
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
}
