package unnamed

/** Empty injectable subclass of [BaseViewModel]. */
class ModuleStub @uj5 constructor() : BaseViewModel()
