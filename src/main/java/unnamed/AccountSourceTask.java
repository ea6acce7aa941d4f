package unnamed;

public final class AccountSourceTask extends AbstractTask {
    public final Initializer source;
    public final String tag;
    public final boolean enabled;

    public AccountSourceTask(Initializer source, String tag, boolean enabled, String name, boolean flag) {
        super(name, flag);
        this.source = source;
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public long getId() {
        this.source.refresh();
        return -1;
    }
}
