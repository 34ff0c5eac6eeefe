/*
 * Plays several unrelated roles through six untyped fields whose meaning depends on which
 * constructor was used. Built from a ComponentSpec, it guards a wrapped ComponentContainer: each
 * lookup is forwarded only when the requested dependency was declared with the matching injection
 * kind. Other constructors make it hold the parts of a RequestSpec, the inputs of an h5adsEvent
 * JavaScript call, a context with a package-version label, or a set of module defaults. It can
 * also hold a task chain, which withTimeout and withExecutorCallback extend into new instances and
 * build turns into a NamedTask.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class ComponentRuntime implements ComponentContainer {

  /**
   * In dependency mode these six fields hold unmodifiable sets of allowed dependencies plus the
   * wrapped container. Other constructors reuse the same fields for different values, and each
   * method casts them to the type its matching constructor stored.
   */
  public Object allowedDirectInterfaces;
  public final Object allowedProviderInterfaces;
  public Object allowedDeferredInterfaces;
  public Object outer;
  public Object allowedDirectSetInterfaces;
  public Object allowedProviderSetInterfaces;

  @Override
  public Object getInstance(Class anInterface) {
    // Only the plain direct set is consulted, so a type declared only as Provider, Deferred or Set
    // is rejected here. If ErrorThrower.fail returns, the caller gets null.
    if (!((Set) this.allowedDirectInterfaces).contains(Dependency.of(anInterface))) {
      ErrorThrower.fail(anInterface, ".", "Attempting to request an undeclared dependency ");
      return null;
    }
    Object instance = ((ComponentContainer) outer).getInstance(anInterface);
    // Any dependency other than EventPublisher is returned as the outer container gave it.
    // EventPublisher requests get a RestrictedEventPublisher instead.
    if (!anInterface.equals(EventPublisher.class)) {
      return instance;
    }
    EventPublisher publisher = (EventPublisher) instance;
    return new RestrictedEventPublisher();
  }

  @Override
  public Set getSetOfInstances(Dependency anInterface) {
    // Set lookups pass only for dependencies declared with injection 0 and type 2.
    if (((Set) allowedDirectSetInterfaces).contains(anInterface)) {
      Set s = ((ComponentContainer) outer).getSetOfInstances(anInterface);
      return s;
    }
    ErrorThrower.fail(anInterface, ">.", "Attempting to request an undeclared dependency Set<");
    return null;
  }

  public ComponentRuntime(ComponentSpec component, ComponentContainer container) {
    Set h = new HashSet();
    Set h2 = new HashSet();
    Set h3 = new HashSet();
    Set h4 = new HashSet();
    Set h5 = new HashSet();

    Set dependencies = component.dependencies;
    Set events = component.publishedEvents;
    // Each dependency is sorted into one group. Injection 0 with type 2 goes to the direct-set
    // group, and injection 0 otherwise to direct. Injection 2 goes to deferred whatever its type.
    // Any other injection goes to provider-set when the type is 2, or to provider otherwise.
    for (ComponentDependency dep : (Set<ComponentDependency>) dependencies) {
      int injection = dep.injection;
      int type = dep.type;
      boolean direct = injection == 0
        ? true
        : false;
      Dependency interface_ = dep.anInterface;
      if (direct) {
        if (type == 2) {
          h4.add(interface_);
        } else {
          h.add(interface_);
        }
      } else {
        if (injection == 2) {
          h3.add(interface_);
        } else {
          if (type == 2) {
            h5.add(interface_);
          } else {
            h2.add(interface_);
          }
        }
      }
    }
    boolean publishesEvents = !events.isEmpty();
    // Declaring any published event also permits EventPublisher as a direct dependency, so
    // getInstance(EventPublisher.class) passes its check.
    if (publishesEvents) {
      h.add(Dependency.of(EventPublisher.class));
    }

    // The sets are wrapped unmodifiable, so the allowed lists are fixed once construction ends.
    allowedDirectInterfaces = Collections.unmodifiableSet(h);
    allowedProviderInterfaces = Collections.unmodifiableSet(h2);
    allowedDeferredInterfaces = Collections.unmodifiableSet(h3);
    allowedDirectSetInterfaces = Collections.unmodifiableSet(h4);
    allowedProviderSetInterfaces = Collections.unmodifiableSet(h5);
    // Every permitted request is forwarded to this container.
    this.outer = container;
  }

  @Override
  public ProvisionValue getProviderOfSet(Dependency anInterface) {
    // Provider-of-Set requests need an injection other than 0 or 2, together with type 2.
    if (((Set) allowedProviderSetInterfaces).contains(anInterface)) {
      return ((ComponentContainer) outer).getProviderOfSet(anInterface);
    }
    ErrorThrower.fail(anInterface, ">>.", "Attempting to request an undeclared dependency Provider<Set<");
    return null;
  }

  @Override
  public ProvisionHolder getDeferredByKey(Dependency anInterface) {
    // Deferred requests pass only for dependencies declared with injection 2.
    if (((Set) allowedDeferredInterfaces).contains(anInterface)) {
      return ((ComponentContainer) outer).getDeferredByKey(anInterface);
    }
    ErrorThrower.fail(anInterface, ">.", "Attempting to request an undeclared dependency Deferred<");
    return null;
  }

  @Override
  public ProvisionValue getProviderByKey(Dependency anInterface) {
    // Provider requests need an injection other than 0 or 2 and a type other than 2.
    if (((Set) allowedProviderInterfaces).contains(anInterface)) {
      return ((ComponentContainer) outer).getProviderByKey(anInterface);
    }
    ErrorThrower.fail(anInterface, ">.", "Attempting to request an undeclared dependency Provider<");
    return null;
  }

  @Override
  public Object getInstanceByKey(Dependency anInterface) {
    if (((Set) allowedDirectInterfaces).contains(anInterface)) {
      return ((ComponentContainer) outer).getInstanceByKey(anInterface);
    }
    ErrorThrower.fail(anInterface, ".", "Attempting to request an undeclared dependency ");
    return null;
  }

  /**
   * Wraps the class in a Dependency key, so the deferred check above applies.
   */
  public ProvisionHolder getDeferredByClass(Class anInterface) {
    return getDeferredByKey(Dependency.of(anInterface));
  }

  /**
   * Only the event category is set here. toJsEvent reads it, and every other field stays null.
   */
  public ComponentRuntime(String value) {
    this.allowedProviderInterfaces = value;
  }

  /**
   * Produces a call of the form function("h5adsEvent",{...}); where function is the configured
   * flag value. putOpt skips null values, so an instance from the String constructor yields JSON
   * holding only eventCategory.
   */
  public String toJsEvent() {
    Flag flag = Flags.h5AdsEventFunction;
    String function = (String) ClientSingletons.instance.flags.get(flag);

    JSONObject json = new JSONObject();
    try {
      json.putOpt("objectId", (Long) allowedDirectInterfaces);
      json.put("eventCategory", (String) allowedProviderInterfaces);
      json.putOpt("event", (String) allowedDeferredInterfaces);
      json.putOpt("errorCode", (Integer) allowedDirectSetInterfaces);
      json.putOpt("rewardType", (String) allowedProviderSetInterfaces);
      json.putOpt("rewardAmount", (Integer) outer);
    } catch (JSONException e) {
      int level = AdLog.level;
      AdLog.logWarning("Could not convert parameters to JSON.");
    }
    String params = json.toString();
    int length = String.valueOf(function).length();
    // The capacity is exact: the literal ("h5adsEvent", is 14 characters and ); is 2. For a
    // 5-character function and 20-character params it reserves 5 + 20 + 14 + 2 = 41.
    int capacity = String.valueOf(params).length() + (length + 14);
    return TextUtil.concat(new StringBuilder(capacity + 2), function, "(\"h5adsEvent\",", params, ");");
  }

  /**
   * Copies the six request parts into the fields, and createRequest copies them back out.
   */
  public ComponentRuntime(RequestSpec request) {
    this.allowedDirectInterfaces = (Context) request.context;
    this.allowedProviderInterfaces = (AdTarget) request.target;
    this.allowedDeferredInterfaces = (Bundle) request.extras;
    this.allowedDirectSetInterfaces = (AdOptions) request.options;
    this.allowedProviderSetInterfaces = (AdSession) request.session;
    this.outer = (AdSource) request.source;
  }

  /**
   * Stores the application context, the name, an empty sorted map, and a label built from the
   * package name and version name in outer.
   */
  public ComponentRuntime(Context context, String name) {
    this.allowedDirectInterfaces = context.getApplicationContext();
    this.allowedProviderInterfaces = name;
    this.allowedDeferredInterfaces = new TreeMap<>();
    String packageName = context.getPackageName();
    String versionLabel;
    try {
      String versionName = PackageInfoReader.of(context).getPackageInfo(0, context.getPackageName()).versionName;
      StringBuilder sb = new StringBuilder(String.valueOf(packageName).length() + 1 + String.valueOf(versionName).length());
      sb.append(packageName);
      sb.append("-");
      sb.append(versionName);
      versionLabel = sb.toString();
    } catch (PackageManager.NameNotFoundException e) {
      int level = AdLog.level;
      AdLog.logError("Unable to get package version name for reporting", e);
      // When the package lookup fails, the label ends in -missing instead of the version name, so
      // outer is still set.
      versionLabel = String.valueOf(packageName).concat("-missing");
    }
    this.outer = versionLabel;
  }

  /**
   * Fills the fields with defaults: two flag holders created with false and true, a shared
   * resolver, and three indexed objects constructed with 16, 7 and 8.
   */
  public ComponentRuntime(ModuleContext moduleContext) {
    this.allowedDirectInterfaces = FlagHolders.create(false);
    this.allowedProviderInterfaces = DefaultResolver.INSTANCE;
    this.allowedDeferredInterfaces = FlagHolders.create(true);
    this.allowedDirectSetInterfaces = new IndexedFactory(16);
    this.allowedProviderSetInterfaces = new IndexedAction(7);
    this.outer = new IndexedHandler(8);
  }

  @Override
  public ProvisionValue getProvider(Class anInterface) {
    return getProviderByKey(Dependency.of(anInterface));
  }

  /**
   * Each field is cast back to the type the RequestSpec constructor stored.
   */
  public RequestSpec createRequest() {
    RequestSpec request = new RequestSpec();
    request.context = (Context) this.allowedDirectInterfaces;
    request.target = (AdTarget) this.allowedProviderInterfaces;
    request.extras = (Bundle) this.allowedDeferredInterfaces;
    request.options = (AdOptions) this.allowedDirectSetInterfaces;
    request.session = (AdSession) this.allowedProviderSetInterfaces;
    request.source = (AdSource) this.outer;
    return request;
  }

  /**
   * Adapts the function through FunctionAdapter with selector 13, then applies it as an executor
   * transform.
   */
  public ComponentRuntime withCallback(TaskFunction callback) {
    return withExecutorCallback(new FunctionAdapter(callback, 13));
  }

  /**
   * Returns a new instance and leaves this one's task untouched. The timeout is counted in seconds
   * and enforced on the runner's scheduler.
   */
  public ComponentRuntime withTimeout(long timeout) {
    TaskRunner runner = (TaskRunner) outer;
    ScheduledExecutorService scheduler = runner.scheduler;
    Task current = (Task) this.allowedProviderSetInterfaces;
    ComponentRuntime componentRuntime = new ComponentRuntime(runner, this.allowedDirectInterfaces, (String) this.allowedProviderInterfaces, (Task) this.allowedDeferredInterfaces, (List) this.allowedDirectSetInterfaces,
                                                   FutureUtils.withTimeout(current, timeout, TimeUnit.SECONDS, scheduler));
    return componentRuntime;
  }

  /**
   * Like withTimeout, this derives a new instance whose current task is the transformed future.
   * The transform runs on the runner's executor.
   */
  public ComponentRuntime withExecutorCallback(AsyncTransform callback) {
    TaskRunner runner = (TaskRunner) outer;
    TaskExecutor executor = runner.executor;
    Task current = (Task) this.allowedProviderSetInterfaces;
    ComponentRuntime componentRuntime = new ComponentRuntime(runner, this.allowedDirectInterfaces, (String) this.allowedProviderInterfaces, (Task) this.allowedDeferredInterfaces, (List) this.allowedDirectSetInterfaces,
                                                   FutureUtils.transform(current, callback, executor));
    return componentRuntime;
  }

  public ComponentRuntime(TaskRunner runner, Object obj, String str, Task task, List list, Task task2) {
    // A null runner throws NullPointerException before any field is assigned.
    Objects.requireNonNull(runner);
    this.outer = runner;
    this.allowedDirectInterfaces = obj;
    this.allowedProviderInterfaces = str;
    this.allowedDeferredInterfaces = task;
    this.allowedDirectSetInterfaces = list;
    this.allowedProviderSetInterfaces = task2;
  }

  public NamedTask build() {
    TaskRunner runner = (TaskRunner) this.outer;

    Object obj;
    String str;

    obj = this.allowedDirectInterfaces;
    str = (String) this.allowedProviderInterfaces;
    // Without an explicit name the key object supplies it
    if (str == null) {
      str = ((TaskKey) obj).name;
    }

    Task current = (Task) this.allowedProviderSetInterfaces;
    NamedTask task = new NamedTask(current, obj, str);
    // The start event is dispatched before any listener is attached to the source or to the new
    // task.
    runner.listener.dispatch(new TaskStartedEvent(task));

    Task source = (Task) this.allowedDeferredInterfaces;
    TaskCallback callback = new TaskCallback(15, this, task);
    TaskExecutor executor = TaskExecutors.defaultExecutor;
    // When the source task completes, TaskCallback with selector 15 runs on the default executor,
    // holding this runtime and the new task.
    source.addListener(callback, executor);
    CallbackDispatcher dispatcher = new CallbackDispatcher(21, this, task, false);
    // Completion of the NamedTask itself reaches a CallbackDispatcher with selector 21 through a
    // ListenerRunnable.
    task.addListener(new ListenerRunnable(0, task, dispatcher), executor);
    return task;
  }

}
