#!/usr/bin/env python3
"""Stand-in for the app's backend: every endpoint of retrofits.APIInterface, the images that
renvania.Utils.GetImageUrl names (plain placeholder PNGs) and a store listing page for
versioncodes.VersionChecker. Seed content comes from data.json beside this file; users, pending
one-time codes, session and device tokens live in memory. The one-time code of a sign-up or an
account recovery is "sent" as a line "OTP <tel> <code>" on stdout.
Usage: python3 backend.py [port]   (default 18765; prints "ready http://127.0.0.1:<port>")"""
import colorsys, json, os, random, struct, sys, threading, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

D = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
users = {u['tel']: dict(u) for u in D['users']}  # tel -> {id, fullname, tel, password}
pending = {}   # user_temp_id -> {fullname, tel, password, code}
recovery = {}  # user id -> code
sessions = {}  # session token -> tel
devices = {}   # device token -> os
lock = threading.Lock()
seq = [0]
LABELS = {'fullname': 'họ tên', 'tel': 'số điện thoại', 'password': 'mật khẩu', 'account': 'tài khoản',
          'token_sms': 'mã OTP', 'old_password': 'mật khẩu cũ', 'new_password': 'mật khẩu mới',
          're_new_password': 'mật khẩu nhập lại', 'token': 'mã đăng nhập', 'device_token': 'device_token',
          'user_temp_id': 'mã đăng ký', 'user_id': 'mã tài khoản'}


class Refusal(Exception):
    pass


def refuse(status, message):
    raise Refusal(status, message)


def need(q, *names):
    for n in names:
        if not q.get(n, '').strip():
            refuse(400, 'Vui lòng nhập ' + LABELS[n])
    return [q[n] for n in names]


def number(q, name):
    try:
        return int(q[name])
    except ValueError:
        refuse(400, 'Sai ' + LABELS[name])


def send_code(tel):
    code = '%06d' % random.randint(0, 999999)
    print('OTP %s %s' % (tel, code), flush=True)
    return code


def next_id():
    seq[0] = max([seq[0]] + [u['id'] for u in users.values()]) + 1
    return seq[0]


def user_by_id(uid):
    return next((u for u in users.values() if u['id'] == uid), None)


def new_passwords(q):
    if q['new_password'] != q['re_new_password']:
        refuse(400, 'Mật khẩu nhập lại không khớp')
    return q['new_password']


def token(q, body):
    try:
        j = json.loads(body)
        t, os_name = str(j.get('device_token') or ''), j.get('os', '')
    except (ValueError, AttributeError):
        t = os_name = ''
    need({'device_token': t}, 'device_token')
    devices[t] = os_name
    return {'message': 'Đã lưu device token'}


def create(q, body):
    fullname, tel, password = need(q, 'fullname', 'tel', 'password')
    if tel in users:
        refuse(409, 'Số điện thoại đã được đăng ký')
    tid = next_id()
    pending[tid] = {'fullname': fullname, 'tel': tel, 'password': password, 'code': send_code(tel)}
    return {'message': 'Mã OTP đã được gửi tới số điện thoại ' + tel,
            'data': {'fullname': fullname, 'tel': tel, 'user_temp_id': tid}}


def validate_register(q, body):
    code, _, tel = need(q, 'token_sms', 'user_temp_id', 'tel')
    tid = number(q, 'user_temp_id')
    p = pending.get(tid)
    if not p or p['tel'] != tel:
        refuse(404, 'Không tìm thấy yêu cầu đăng ký')
    if p['code'] != code:
        refuse(400, 'Mã OTP không đúng')
    if tel in users:
        refuse(409, 'Số điện thoại đã được đăng ký')
    del pending[tid]
    users[tel] = {'id': tid, 'fullname': p['fullname'], 'tel': tel, 'password': p['password']}
    t = uuid.uuid4().hex
    sessions[t] = tel
    return {'message': 'Đăng ký thành công', 'data': {'token': t}}


def login(q, body):
    account, password = need(q, 'account', 'password')
    u = users.get(account)
    if not u:
        refuse(404, 'Tài khoản không tồn tại')
    if u['password'] != password:
        refuse(401, 'Mật khẩu không đúng')
    t = uuid.uuid4().hex
    sessions[t] = account
    return {'message': 'Đăng nhập thành công', 'data': {'token': t, 'user': {'fullname': u['fullname'], 'tel': u['tel']}}}


def recover(q, body):
    tel, = need(q, 'tel')
    u = users.get(tel)
    if not u:
        refuse(404, 'Số điện thoại chưa được đăng ký')
    recovery[u['id']] = send_code(tel)
    return {'message': 'Mã OTP đã được gửi tới số điện thoại ' + tel, 'data': {'id': u['id']}}


def validate_recovery(q, body):
    code = need(q, 'token_sms', 'user_id', 'new_password', 're_new_password')[0]
    uid = number(q, 'user_id')
    if uid not in recovery:
        refuse(404, 'Không có yêu cầu khôi phục tài khoản')
    if recovery[uid] != code:
        refuse(400, 'Mã OTP không đúng')
    user_by_id(uid)['password'] = new_passwords(q)
    del recovery[uid]
    return {'message': 'Đặt lại mật khẩu thành công', 'data': {'id': uid}}


def change_password(q, body):
    t, old = need(q, 'token', 'old_password', 'new_password', 're_new_password')[:2]
    if t not in sessions:
        refuse(401, 'Phiên đăng nhập không hợp lệ, vui lòng đăng nhập lại')
    u = users[sessions[t]]
    if u['password'] != old:
        refuse(400, 'Mật khẩu cũ không đúng')
    u['password'] = new_passwords(q)
    return {'message': 'Đổi mật khẩu thành công', 'data': {'id': u['id']}}


ROUTES = {
    ('GET', '/api/version'): lambda q, b: {'version': D['version']},
    ('GET', '/api/intro'): lambda q, b: D['intro'],
    ('POST', '/api/notifications/token'): token,
    ('GET', '/api/notifications/latest-announcements'): lambda q, b: D['notifications'],
    ('GET', '/api/khai-son-lap-huong'): lambda q, b: D['khai_son_lap_huong'],
    ('GET', '/api/activation-principles'): lambda q, b: D['activation_principles'],
    ('GET', '/api/activation-items'): lambda q, b: D['activation_items'],
    ('POST', '/api/user/create'): create,
    ('POST', '/api/user/validate_token_register'): validate_register,
    ('POST', '/api/user/login'): login,
    ('POST', '/api/user/recovery_account'): recover,
    ('POST', '/api/user/validate_token_recovery'): validate_recovery,
    ('POST', '/api/user/change_password'): change_password,
}
STORE = '/store/apps/details'
IMAGES = [D['intro']['image']] + [r['image'] for r in D['activation_items'] + D['activation_principles']]


def png(i, size=200):
    """A white square with one solid shape (disc, square or diamond) in a colour of its own."""
    colour = bytes(int(c * 255) for c in colorsys.hsv_to_rgb(i / len(IMAGES), 0.8, 0.9))
    r = size // 3
    inside = [lambda x, y: x * x + y * y <= r * r, lambda x, y: max(abs(x), abs(y)) <= r,
              lambda x, y: abs(x) + abs(y) <= r][i % 3]
    raw = b''.join(b'\0' + b''.join(colour if inside(x - size // 2, y - size // 2) else b'\xff\xff\xff'
                                    for x in range(size)) for y in range(size))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, data, kind='application/json; charset=utf-8'):
        if not isinstance(data, bytes):
            data = json.dumps(data, ensure_ascii=False).encode() if 'json' in kind else data.encode()
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        if 'x-www-form-urlencoded' in (self.headers.get('Content-Type') or ''):
            q.update({k: v[0] for k, v in parse_qs(body.decode(), keep_blank_values=True).items()})
        route = ROUTES.get((self.command, url.path))
        if route:
            try:
                with lock:
                    data = route(q, body)
                self.answer(200, data)
            except Refusal as e:
                self.answer(e.args[0], {'message': e.args[1]})
        elif self.command == 'GET' and url.path.lstrip('/') in IMAGES:
            self.answer(200, png(IMAGES.index(url.path.lstrip('/'))), 'image/png')
        elif self.command == 'GET' and url.path == STORE:
            self.answer(200, '<html><body><h1>Fengshui Compass</h1><div>Current Version</div>'
                             '<div itemprop="softwareVersion">%s</div></body></html>' % D['app_version'],
                        'text/html; charset=utf-8')
        else:
            self.answer(404, {'message': 'Không tìm thấy ' + url.path})

    do_GET = do_POST = handle_any


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18765
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('ready http://127.0.0.1:%d' % port, flush=True)
    server.serve_forever()
