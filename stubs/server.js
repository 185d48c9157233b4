// Stand-in for the school's REST backend, which can't be had here. Node, no packages.
// Usage: node stubs/server.js <seed.json> <port>   (listens on 127.0.0.1 only)
// Records live in memory, loaded from the seed file: one array of objects per collection.
// List endpoints answer {data, links, meta, message, code}; unknown ids answer {message, code} with 404.
// Files under stubs/files/ are served at /files/<name>; files sent in multipart bodies are kept in memory
// and served at /files/uploads/<name>. Record values that start with /files/ go out as URLs on this server.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');

const [seedFile, port] = process.argv.slice(2);
const db = JSON.parse(fs.readFileSync(seedFile, 'utf8'));
const uploads = {};
const routes = [];

/** Adds a route; ':name' in the pattern matches one path segment. fn(req) returns [status, body]. */
function route(method, pattern, fn) {
  routes.push([method, new RegExp('^' + pattern.replace(/:(\w+)/g, '(?<$1>[^/]+)') + '$'), fn]);
}

function table(name) {
  return db[name] || (db[name] = []);
}

function find(name, id) {
  return table(name).find(r => String(r.id) === String(id));
}

function nextId(name) {
  return table(name).reduce((max, r) => Math.max(max, r.id || 0), 0) + 1;
}

/** A paged list in the shape of the app's response classes. */
function list(items, message) {
  const total = items.length;
  return [200, {
    data: items,
    links: { first: null, last: null, prev: null, next: null },
    meta: { current_page: 1, last_page: 1, per_page: total, total: total },
    message: message || null,
    code: 200
  }];
}

function error(status, message) {
  return [status, { message: message, code: status }];
}

/** Parses a JSON, form or multipart body into a flat object of fields; file parts are stored as uploads. */
function parseBody(req, raw) {
  const type = req.headers['content-type'] || '';
  if (!raw.length) return {};
  if (type.startsWith('application/json')) return JSON.parse(raw.toString('utf8'));
  if (type.startsWith('application/x-www-form-urlencoded')) {
    return Object.fromEntries(new URLSearchParams(raw.toString('utf8')));
  }
  const boundary = /boundary=(?:"([^"]+)"|([^;]+))/.exec(type);
  if (!boundary) return {};
  const fields = {};
  const sep = Buffer.from('--' + (boundary[1] || boundary[2]));
  let start = raw.indexOf(sep);
  while (start >= 0) {
    const end = raw.indexOf(sep, start + sep.length);
    if (end < 0) break;
    const part = raw.subarray(start + sep.length + 2, end - 2);
    const split = part.indexOf('\r\n\r\n');
    const head = part.subarray(0, split).toString('utf8');
    const data = part.subarray(split + 4);
    const name = /name="([^"]*)"/.exec(head);
    const file = /filename="([^"]*)"/.exec(head);
    if (name && file) {
      const stored = Date.now() + '-' + path.basename(file[1]);
      uploads[stored] = data;
      fields[name[1]] = '/files/uploads/' + stored;
    } else if (name) {
      fields[name[1]] = data.toString('utf8');
    }
    start = end;
  }
  return fields;
}

route('GET', '/files/uploads/:name', req => {
  const data = uploads[req.params.name];
  return data ? [200, data] : error(404, 'File not found');
});

route('GET', '/files/:name', req => {
  const file = path.join(__dirname, 'files', path.basename(req.params.name));
  return fs.existsSync(file) ? [200, fs.readFileSync(file)] : error(404, 'File not found');
});

// ---- endpoints of the app's services (one section per screen area) ----

// ---- academic: grades, assignments, attendance, routines ----

// Grades after last_id in id order, whose name holds search, only bookmarked ones when asked; needs the user's token.
route('GET', '/grades', req => {
  if (!req.headers.authorization) return error(401, 'Unauthenticated.');
  const search = (req.query.search || '').toLowerCase();
  const lastId = Number(req.query.last_id || 0);
  const onlyBookmarked = req.query.bookmarked === 'true';
  const grades = table('grades').filter(g => g.id > lastId && g.name.toLowerCase().includes(search)
    && (!onlyBookmarked || g.bookmarked));
  return list(grades.sort((a, b) => a.id - b.id).slice(0, Number(req.query.limit || 25)));
});

const assignmentFields = ['title', 'description', 'subject_id', 'teacher_id', 'section_id', 'assigned_date',
  'submission_date', 'status', 'document'];

/** Copies the sent fields into the record; a sent document file is kept as its /files/uploads/ path. */
function saveAssignment(req, record) {
  for (const f of assignmentFields) if (req.body[f] !== undefined) record[f] = req.body[f];
  return record;
}

route('GET', '/assignments', () => list(table('assignments')));

route('POST', '/assignments', req => {
  if (!req.body.title) return [422, { message: 'The title field is required.', code: 422, errors: 'title' }];
  const record = saveAssignment(req, { id: nextId('assignments'), document: null });
  table('assignments').push(record);
  return [201, { data: [record], message: 'Assignment created.', code: 201 }];
});

// Forms can only POST, so an update is a POST whose _method field says PUT or PATCH.
route('POST', '/assignments/:id', req => {
  if (!/^(PUT|PATCH)$/i.test(req.body._method || '')) return error(405, 'Method not allowed.');
  const record = find('assignments', req.params.id);
  if (!record) return error(404, 'Assignment not found.');
  return [200, { data: [saveAssignment(req, record)], message: 'Assignment updated.', code: 200 }];
});

route('GET', '/attendance', req => list(table('attendance').filter(a => !req.query.date || a.date === req.query.date)));

route('GET', '/attendance/months', () => [200, { data: table('months'), message: null, code: 200 }]);

// The records of one month ("YYYY-MM"), for the months that attendance was taken in.
route('GET', '/attendance/result', req => {
  if (!table('months').includes(req.query.month)) return error(404, 'No attendance in ' + req.query.month + '.');
  return list(table('attendance').filter(a => a.date.startsWith(req.query.month + '-')));
});

route('PUT', '/attendance/:id', req => {
  const record = find('attendance', req.params.id);
  if (!record) return error(404, 'Attendance not found.');
  for (const f of ['status', 'remarks', 'date']) if (req.body[f] !== undefined) record[f] = req.body[f];
  return [200, { data: [record], message: 'Attendance updated.', code: 200, update: true }];
});

// A batch's routine in period order; the Batch header names the batch.
route('GET', '/routines', req => {
  if (!req.headers.batch) return error(422, 'The batch is required.');
  const routines = table('routines').filter(r => String(r.batch_id) === req.headers.batch);
  return list(routines.sort((a, b) => a.period - b.period));
});

// ---- batches ----
// The school's batches (academic years) that a user can pick from.
route('GET', '/batches', () => list(table('batches')));

// ---- home: sliders, photos, notices, testimonials, quote ----

/** Records whose title or description holds the search text (all when none is given). */
function section(req, name) {
  const search = (req.query.search || '').toLowerCase();
  const rows = table(name).filter(r => !search || (r.title + ' ' + (r.description || '')).toLowerCase().includes(search));
  return list(rows);
}

route('GET', '/sliders', req => section(req, 'sliders'));
route('GET', '/photos', req => section(req, 'photos'));
route('GET', '/notices', req => section(req, 'notices'));
route('GET', '/testimonials', req => list(table('testimonials').slice().sort((a, b) => a.rank - b.rank)));

route('GET', '/quote', req => {
  const quotes = table('quotes');
  return quotes.length ? [200, { data: quotes[quotes.length - 1], message: null, code: 200 }] : error(404, 'No quote');
});

// ---- guardian: exams, statements, fee offers, results, exam routines ----
// A guardian's children are the records of 'children'. Statement lines and fee offers name their child
// (student_id); results name the child and the exam (exam_id); exam routines name the exam and the grade (grade_id).
route('GET', '/exams', () => list(table('exams')));

/** The items of collection `name` that `match` the child of the path, or the `empty` message when there are none. */
function childList(req, name, empty, match) {
  const student = find('children', req.params.id);
  if (!student) return error(404, 'Student not found');
  const items = table(name).filter(r => match(r, student));
  return list(items, items.length ? null : empty);
}

route('GET', '/students/:id/statement', req =>
  childList(req, 'statements', 'No statement yet', (r, s) => r.student_id === s.id));
route('GET', '/students/:id/fee-offers', req =>
  childList(req, 'fee_offers', 'No fee offers', (r, s) => r.student_id === s.id));
route('GET', '/students/:id/exams/:exam/routine', req => find('exams', req.params.exam)
  ? childList(req, 'exam_routines', 'The routine is not published yet',
    (r, s) => String(r.exam_id) === req.params.exam && r.grade_id === s.grade_id)
  : error(404, 'Exam not found'));
route('GET', '/students/:id/exams/:exam/result', req => {
  const student = find('children', req.params.id);
  if (!student) return error(404, 'Student not found');
  if (!find('exams', req.params.exam)) return error(404, 'Exam not found');
  const result = table('exam_results').find(r => r.student_id === student.id && String(r.exam_id) === req.params.exam);
  return [200, Object.assign({ name: student.name, marksheets: [] }, result,
    { message: result ? null : 'The result is not published yet', code: 200 })];
});

// ---- teacher: assignment submissions ----
// The students' submissions of each assignment, kept per assignment id; an assignment may have none.
route('GET', '/assignments/:id/submissions', req => {
  const entry = table('assignment_submissions').find(r => String(r.assignment_id) === req.params.id);
  if (!entry) return error(404, 'Assignment not found');
  return list(entry.submissions.map(s => Object.assign({ assignment_id: entry.assignment_id }, s)));
});

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    const url = new URL(req.url, 'http://localhost');
    let result = error(404, 'Not found');
    try {
      for (const [method, regex, fn] of routes) {
        const m = regex.exec(url.pathname);
        if (m && method === req.method) {
          req.params = m.groups || {};
          req.query = Object.fromEntries(url.searchParams);
          req.body = parseBody(req, Buffer.concat(chunks));
          result = fn(req);
          break;
        }
      }
    } catch (e) {
      result = error(500, e.message);
    }
    const [status, body] = result;
    if (Buffer.isBuffer(body)) {
      res.writeHead(status, { 'Content-Type': 'application/octet-stream', 'Content-Length': body.length });
      res.end(body);
    } else {
      // file paths kept in records ('/files/...') go out as URLs on this server
      const host = 'http://' + req.headers.host;
      const text = JSON.stringify(body, (k, v) => typeof v === 'string' && v.startsWith('/files/') ? host + v : v);
      res.writeHead(status, { 'Content-Type': 'application/json', 'Content-Length': Buffer.byteLength(text) });
      res.end(text);
    }
  });
});
server.listen(Number(port), '127.0.0.1', () => console.log('stub server on port ' + server.address().port));
