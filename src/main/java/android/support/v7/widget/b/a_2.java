package android.support.v7.widget.b;

import android.support.v7.a.o;
import android.support.v7.widget.aq;

public abstract class a_2<T2> extends o<T2> {
    final aq a;

    public a_2(aq stepOneListener) {
        this.a = stepOneListener;
    }

    @Override
    public void a(int startPosition, int itemCount) {
        this.a.c(startPosition, itemCount);
    }

    @Override
    public void b(int startPosition, int itemCount) {
        this.a.d(startPosition, itemCount);
    }

    @Override
    public void c(int fromPosition, int toPosition) {
        this.a.b(fromPosition, toPosition);
    }

    @Override
    public void d(int startPosition, int itemCount) {
        this.a.a(startPosition, itemCount);
    }
}
